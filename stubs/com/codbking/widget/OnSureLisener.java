// Stand-in for the codbking date picker (com.codbking.widget.OnSureLisener): the date confirmed.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {

	void onSure(Date date);
}
