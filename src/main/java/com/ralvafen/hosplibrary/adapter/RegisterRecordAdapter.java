/*
 * Binds registration-order records to list rows and runs the rebook, pay and cancel actions that
 * each row offers. getView fills a recycled row through ViewHolder, then uses the record's numeric
 * state id to pick the status colour and whether the cancel and pay buttons show. Paying runs
 * payBtnPressed, then the server pay call, then the payment SDK, then sendPayStatus, which opens
 * either the order-state screen or the order-detail screen. Cancelling goes through a confirm
 * dialog to cancelOrderRequest, which on success asks ListRefreshListener to reload. All three
 * requests share one progress dialog and send the cached user's id, code and token, or empty
 * strings when no user is cached.
 */
package com.ralvafen.hosplibrary.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.activity.DoctorHomePageActivity;
import com.ralvafen.hosplibrary.activity.OrderStateActivity;
import com.ralvafen.hosplibrary.activity.RegtOrderRecordDetailActivty;
import com.ralvafen.hosplibrary.application.PalmHospApplication;
import com.ralvafen.hosplibrary.application.data.HospCacheInfoManager;
import com.ralvafen.hosplibrary.application.data.user.HospUserInfo;
import com.ralvafen.hosplibrary.entities.BaseEntity;
import com.ralvafen.hosplibrary.entities.file.OrderPayEntity;
import com.ralvafen.hosplibrary.entities.file.RegisterRecordItem;
import com.ralvafen.hosplibrary.request.RequestConfig;
import com.ralvafen.hosplibrary.request.RequestListener;
import com.ralvafen.hosplibrary.request.RequestManager;
import com.ralvafen.hosplibrary.request.RequestParams;
import com.jl.util.DateUtils;
import com.jl.util.JsonUtil;
import com.jl.util.StringUtils;
import com.jl.util.UIUtils;
import com.valrevan.ebao.view.CustomProgressDialog;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.openapi.EbaoPayCallBack;
import com.ralvafen.paysdk.openapi.PayReq;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RegisterRecordAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this empty list with the caller's own list reference, so rows
	 * reflect that list as it stands when the view is bound.
	 */
	private List<RegisterRecordItem> list = new ArrayList<RegisterRecordItem>();
	private Context context;
	/**
	 * A single dialog is reused by every request; it is created on first use with that call's
	 * message.
	 */
	private CustomProgressDialog mProgressDialog;
	/**
	 * Must be set before a cancel can succeed, because the success callback calls it directly.
	 */
	private ListRefreshListener listRefreshListener;

	public RegisterRecordAdapter(Context context, List<RegisterRecordItem> list) {
		this.context = context;
		this.list = list;
	}

	public void setListRefreshListener(ListRefreshListener listener) {
		this.listRefreshListener = listener;
	}

	/**
	 * Lets the owning screen reload its records after an order is cancelled here.
	 */
	public interface ListRefreshListener {
		void onListRefresh();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated only when no recycled view is offered; the holder is stored as the
		// view's tag so later binds skip the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent means the layout's root layout parameters are not
			// applied against the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_register_record, null);
			holder.hosp = (TextView) convertView.findViewById(R.id.hosp);
			holder.doctor = (TextView) convertView.findViewById(R.id.doctor);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.patient = (TextView) convertView.findViewById(R.id.patient);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.divider = (TextView) convertView.findViewById(R.id.divider);
			holder.again = (Button) convertView.findViewById(R.id.again);
			holder.pay = (Button) convertView.findViewById(R.id.pay);
			holder.cancel = (Button) convertView.findViewById(R.id.cancel);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final RegisterRecordItem item = list.get(position);

		// If a getter here throws NullPointerException, fields bound before it keep their new
		// values, later fields keep what the recycled row showed, and only the hospital text is
		// reset to "--".
		try {
			holder.hosp.setText(item.getHospName());
			holder.doctor.setText(StringUtils.handleString(item.getDeptName())
					+ " | " + StringUtils.handleString(item.getDrLvl())
					+ " | " + StringUtils.handleString(item.getDrName()));
			holder.money.setText("¥" + item.getRegtAmt());
			holder.patient.setText(item.getpName());
			if (item.getRegtDate() != null) {
				// regtDate is parsed as a long; a non-numeric string throws NumberFormatException,
				// which this catch does not handle.
				long time = Long.parseLong(item.getRegtDate());
				holder.time.setText(DateUtils.formatLongDate(time) + " "
						+ item.getAmpmType());
			} else {
				// With no date, the row shows "--" followed by the half-day type.
				holder.time.setText("--  " + item.getAmpmType());
			}
			holder.status.setText(item.getRegtStatName());
		} catch (NullPointerException e) {
			holder.hosp.setText("--");
		}

		if (position != list.size()) {
			holder.divider.setVisibility(View.VISIBLE);
		}

		// Listeners are reassigned on every bind so that each click acts on the item captured for
		// the record the row shows now, not on an earlier record.
		holder.cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An analytics event is logged before the confirmation dialog opens.
				PalmHospApplication.getInstance(context).statisticsEvent(context, "HOSP_GHJL_1_002", "取消挂号");
				// The left button does nothing beyond closing the dialog; only the right button
				// sends the cancel request.
				UIUtils.DialogOnClickListener leftListener = new UIUtils.DialogOnClickListener() {
					@Override
					public void onClick() {
					}
				};
				UIUtils.DialogOnClickListener rightListener = new UIUtils.DialogOnClickListener() {
					@Override
					public void onClick() {
						cancelOrderRequest(item);
					}
				};
				UIUtils.popDialog(context, "取消挂号", "确定取消此订单吗", "取消", "确定",
						leftListener, rightListener);
			}
		});

		holder.pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				payBtnPressed(item);
			}
		});

		holder.again.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				PalmHospApplication.getInstance(context).statisticsEvent(context, "HOSP_GHJL_1_001", "再次预约");
				// Rebooking opens the doctor's home page with the doctor, department and hospital
				// ids and names taken from this record.
				Intent intent = new Intent(context, DoctorHomePageActivity.class);
				intent.putExtra("doctorId", item.getDrId());
				intent.putExtra("deptId", item.getDeptId());
				intent.putExtra("deptName", item.getDeptName());
				intent.putExtra("deptAddr", item.getDeptAddrDet());
				intent.putExtra("hospId", item.getHospId());
				intent.putExtra("hospName", item.getHospName());
				context.startActivity(intent);

			}
		});

		// Each state sets colour, cancel and pay explicitly because the row may be recycled. For
		// example, state "1" with pay type "3" is green with cancel shown and pay hidden, while
		// state "5" is red with both hidden.
		try {
			int state = Integer.parseInt(item.getRegtStatId());
			switch (state) {
			case 1:
				int color1 = context.getResources().getColor(R.color.color_green_9bdc62);
				holder.status.setTextColor(color1);
				holder.cancel.setVisibility(View.VISIBLE);
				// In state 1 a null pay type id throws here; cancel is already visible, and pay
				// keeps whatever visibility the recycled row had.
				if (item.getPayTypeId().equals("3")) {
					holder.pay.setVisibility(View.GONE);
				} else {
					holder.pay.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				int color2 = context.getResources().getColor(R.color.color_black_9c9c9c);
				holder.status.setTextColor(color2);
				holder.cancel.setVisibility(View.VISIBLE);
				holder.pay.setVisibility(View.GONE);
				break;
			case 4:
				int color4 = context.getResources().getColor(R.color.color_black_9c9c9c);
				holder.status.setTextColor(color4);
				holder.cancel.setVisibility(View.GONE);
				holder.pay.setVisibility(View.GONE);
				break;
			case 5:
				int color5 = context.getResources().getColor(R.color.color_red_ff6e5b);
				holder.status.setTextColor(color5);
				holder.cancel.setVisibility(View.GONE);
				holder.pay.setVisibility(View.GONE);
				break;
			case 6:
				int color6 = context.getResources().getColor(R.color.color_black_9c9c9c);
				holder.status.setTextColor(color6);
				holder.cancel.setVisibility(View.GONE);
				holder.pay.setVisibility(View.GONE);
				break;
			case 7:
				int color7 = context.getResources().getColor(R.color.color_green_9bdc62);
				holder.status.setTextColor(color7);
				holder.cancel.setVisibility(View.VISIBLE);
				holder.pay.setVisibility(View.GONE);
				break;
			// Rows are recycled, so an unlisted state id gets the grey colour with cancel and pay
			// hidden rather than the values of the record this view showed before.
			default:
				holder.status.setTextColor(context.getResources().getColor(R.color.color_black_9c9c9c));
				holder.cancel.setVisibility(View.GONE);
				holder.pay.setVisibility(View.GONE);
				break;
			}
		} catch (NullPointerException e) {
		}

		return convertView;
	}

	class ViewHolder {
		TextView hosp;
		TextView doctor;
		TextView money;
		TextView patient;
		TextView time;
		TextView status;
		TextView divider;
		Button again;
		Button pay;
		Button cancel;
	}

	/**
	 * 点击支付
	 */
	private void payBtnPressed(final RegisterRecordItem item) {
		// The dialog is shown before posting, and each callback dismisses it before doing anything
		// else.
		showProgressDialog("请稍候...");
		RequestParams params = new RequestParams();
		params.put("regtOrdId", item.getRegtOrdId());

		HospUserInfo userinfo = HospCacheInfoManager.getUserInfo(context);
		// Without a cached user, the id, code and token are sent as empty strings.
		params.put("userId", userinfo == null ? "" : userinfo.getPersonId());
		params.put("userCode", userinfo == null ? "" : userinfo.getUserCode());
		params.put("token", userinfo == null ? "" : userinfo.getpToken());

		RequestListener listener = new RequestListener() {
			@Override
			public void requestSuccess(String json) {
				dismissProgressDialog();
				OrderPayEntity entity = JsonUtil.jsonToBean(json, OrderPayEntity.class);
				// Status 1 means the server accepted the order for payment and returned the data
				// the SDK needs.
				if (entity.getStatus() == 1) {
					OrderPayEntity.OrderPayData data = entity.getData();
					PayReq payReq = new PayReq();
					payReq.appId = "YOUR_PAY_APP_ID";
					payReq.shsy = "YOUR_MERCHANT_PRIVATE_KEY";
					payReq.ybgy = "YOUR_PAY_PUBLIC_KEY";
					payReq.orderId = data.getOrderId();
					// The amount comes from the list record, not from the server's response.
					payReq.amount = item.getRegtAmt();
					payReq.goodDes = data.getGoodDes();
					payReq.callbackUrl = data.getCallbackUrl();
					payReq.systemId = "000001";
					payReq.workSpActId = data.getWorkSpActId();
					payReq.transBusiType = data.getTransBusiType();
					payReq.transSecBusiType = "202001";
					payReq.buySelf = "1";
					payReq.merOrderExpire = data.getMerOrderExpire();

					// The SDK result code, description and order id are forwarded to the server by
					// sendPayStatus.
					EbaoPayCallBack callback = new EbaoPayCallBack() {
						@Override
						public void onPayCallBack(String code, String resultDec, String orderId) {
							sendPayStatus(resultDec, code, orderId, item);
						}
					};
					
					EBaoPayApi.getApi().pay(context, payReq, callback);

				} else {
					// Status 403 is treated as an expired login: it is reported and the hospital
					// module is closed, with no toast.
					if (entity.getStatus() == 403) {
						PalmHospApplication.getInstance(context).palmHospThrowException("登录失效", "403");
						PalmHospApplication.getInstance(context).closePalmHospital();
					} else {
						String msg = "支付失败";
						// The server's message is used when it is non-blank; a null message throws
						// here and leaves the default text.
						try {
							String str = entity.getMessage();
							msg = (!str.trim().equals("")) ? str : "支付失败";
						} catch (NullPointerException e) {
						}
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
						return;
					}
				}
			}

			@Override
			public void requestError(VolleyError error) {
				dismissProgressDialog();
				String msg = "支付失败";
				try {
					String str = error.getMessage();
					// A VolleyError with a null or blank message falls back to the default failure
					// text.
					msg = (!str.trim().equals("")) ? str : "支付失败";
				} catch (NullPointerException e) {
				}
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		};
		// The request is tagged with this adapter's class name.
		RequestManager.post(RequestConfig.PAY_URL, this.getClass().getName(), params, listener);
	}

	/**
	 * 发送支付结果
	 */
	private void sendPayStatus(String resultDec, final String code, String orderId, final RegisterRecordItem item) {
		// Reports the SDK result back to the server; which screen opens depends on both the SDK
		// code and the server's reply.
		showProgressDialog("请稍候...");
		RequestParams params = new RequestParams();
		params.put("resultDec", resultDec);
		params.put("code", code);
		params.put("regtOrdId", item.getRegtOrdId());
		params.put("orderId", orderId);
		HospUserInfo userinfo = HospCacheInfoManager.getUserInfo(context);
		params.put("userId", userinfo == null ? "" : userinfo.getPersonId());
		params.put("userCode", userinfo == null ? "" : userinfo.getUserCode());
		params.put("token", userinfo == null ? "" : userinfo.getpToken());
		RequestListener listener = new RequestListener() {
			@Override
			public void requestSuccess(String json) {
				dismissProgressDialog();
				BaseEntity entity = JsonUtil.jsonToBean(json, BaseEntity.class);
				// Code "0" is the SDK outcome handled as paid: server status 1 then opens the
				// success screen and any other status opens the failure screen. Status 403 is
				// checked only when the code is not "0", and any other reply opens the order
				// details.
				if (code.equals("0")) {
					if (entity.getStatus() == 1) {
						gotoStateView(true, item);
					} else {
						gotoStateView(false, item);
					}
				} else if (entity.getStatus() == 403) {
					PalmHospApplication.getInstance(context).palmHospThrowException("登录失效", "403");
					PalmHospApplication.getInstance(context).closePalmHospital();
				} else {
					gotoOrderDetailView(item.getRegtOrdId());
				}
			}

			@Override
			public void requestError(VolleyError error) {
				dismissProgressDialog();
				// On a network error, a paid result still opens the failure screen, and any other
				// code opens the order details.
				if (code.equals("0")) {
					gotoStateView(false, item);
				} else {
					gotoOrderDetailView(item.getRegtOrdId());
				}
			}
		};
		RequestManager.post(RequestConfig.PAY_RETURN_URL, this.getClass().getName(), params, listener);
	}

	/**
	 * 去订单详情页
	 */
	private void gotoOrderDetailView(String regtOrdId) {
		// The detail screen receives the registration order id under the key "orderId".
		Intent intent = new Intent(context, RegtOrderRecordDetailActivty.class);
		intent.putExtra("orderId", regtOrdId);
		context.startActivity(intent);
	}

	/**
	 * 去支付状态页
	 */
	private void gotoStateView(boolean successFlag, RegisterRecordItem item) {
		Intent intent = new Intent(context, OrderStateActivity.class);
		intent.putExtra("successFlag", successFlag); // 是否成功
		// A non-null regtDate must hold a numeric string here. As in getView, a null one is
		// shown as "--".
		String regtDate = item.getRegtDate();
		// For example, a null regtDate gives "--" followed by the half-day type as the fifth
		// value.
		String dateText = regtDate != null ? DateUtils.formatLongDate(Long.parseLong(regtDate)) : "--";
		// The state screen receives seven entries in this fixed order: hospital, department,
		// doctor, patient, date with half-day, amount and pay type name.
		ArrayList<String> values = new ArrayList<String>(Arrays.asList(
				StringUtils.handleString(item.getHospName()),
				StringUtils.handleString(item.getDeptName()),
				StringUtils.handleString(item.getDrName()),
				StringUtils.handleString(item.getpName()),
				StringUtils.handleString(dateText) + " " + item.getAmpmType(),
				StringUtils.handleString(item.getRegtAmt()),
				StringUtils.handleString(item.getPayTypeName())));
		intent.putStringArrayListExtra("values", values); // 页面显示值
		intent.putExtra("orderId", item.getRegtOrdId()); // 订单ID
		context.startActivity(intent);
	}

	/**
	 * 取消预约
	 */
	private void cancelOrderRequest(final RegisterRecordItem item) {
		showProgressDialog("请稍候...");
		RequestParams params = new RequestParams();
		params.put("regtOrdId", item.getRegtOrdId());
		HospUserInfo userinfo = HospCacheInfoManager.getUserInfo(context);
		params.put("userId", userinfo == null ? "" : userinfo.getPersonId());
		params.put("userCode", userinfo == null ? "" : userinfo.getUserCode());
		params.put("token", userinfo == null ? "" : userinfo.getpToken());
		RequestListener listener = new RequestListener() {
			@Override
			public void requestSuccess(String json) {
				dismissProgressDialog();
				BaseEntity entity = JsonUtil.jsonToBean(json, BaseEntity.class);
				// On status 1 the owner is asked to reload before the success toast shows, so the
				// cancelled row changes state after the reload.
				if (entity.getStatus() == 1) {
					listRefreshListener.onListRefresh();
					Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
				} else {
					if (entity.getStatus() == 403) {
						PalmHospApplication.getInstance(context).palmHospThrowException("登录失效", "403");
						PalmHospApplication.getInstance(context).closePalmHospital();
					} else {
						String msg = "取消失败";
						try {
							String str = entity.getMessage();
							// A null or blank server message leaves the default cancel-failure
							// text.
							msg = (!str.trim().equals("")) ? str : "取消失败";
						} catch (NullPointerException e) {
						}
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
						return;
					}
				}
			}

			@Override
			public void requestError(VolleyError error) {
				dismissProgressDialog();
				String msg = "取消失败";
				try {
					String str = error.getMessage();
					msg = (!str.trim().equals("")) ? str : "取消失败";
				} catch (NullPointerException e) {
				}
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

			}
		};
		RequestManager.post(RequestConfig.CANCEL_ORDER_URL, this.getClass().getName(), params, listener);
	}

	/**
	 * 显示加载框
	 */
	public void showProgressDialog(String msg) {
		// The dialog is created once and left cancelable so the user can dismiss it; later calls
		// reuse it, and their message argument is not applied.
		if (mProgressDialog == null) {
			mProgressDialog = new CustomProgressDialog(context, msg);
			mProgressDialog.setCancelable(true);
		}
		mProgressDialog.show();
	}

	/**
	 * 关闭加载框
	 */
	public void dismissProgressDialog() {
		// Does nothing if no request has shown the dialog yet.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}
}
