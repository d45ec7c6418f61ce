// Stand-in for the codbking date picker (com.codbking.widget.bean.DateType): which fields are picked.
package com.codbking.widget.bean;

public enum DateType {
	TYPE_ALL, TYPE_YMDHM, TYPE_YMDH, TYPE_YMD, TYPE_HM
}
