// Stand-in for the codbking date picker (com.codbking.widget.OnChangeLisener): the date while it is turned.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {

	void onChanged(Date date);
}
