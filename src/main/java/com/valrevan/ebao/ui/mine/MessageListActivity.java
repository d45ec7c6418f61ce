/*
 * Lists the push messages of one category, picked by the "type" intent extra, with an edit mode
 * for bulk mark-read and delete. onCreate builds the views, reads the type and asks PushMsgManager
 * to pull messages. Answers come back through onCallBack, keyed by tag. A successful pull fills
 * the adapter with the list stored under the type key, or shows the empty view. A successful
 * read-flag update or delete triggers another pull, so the screen is always redrawn from server
 * data; isEidt is shared by onClick, onItemClick and onCheckMessage, and checkSize, reported by
 * the adapter, decides whether the delete dialog opens.
 */
package com.valrevan.ebao.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.push.msg.PushMsgManager;
import cn.valrevan.base.push.msg.PushMsgParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.message.ModifyMessageState;
import com.valrevan.app.vo.message.ReadMsg;
import com.valrevan.app.vo.message.TmMsgInfo;
import com.valrevan.app.vo.message.TmMsgInfoList;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.push.MessageDetailActivity;
import com.valrevan.ebao.ui.mine.adapter.MessageDetailAdapter;
import com.valrevan.ebao.ui.mine.adapter.OnMessageCheckListener;
import com.valrevan.ebao.view.RoundDialog;
import com.valrevan.kf.R;
import com.jl.logger.Logger;
import com.jl.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
OnMessageCheckListener {

	/**
	 * Intent extra key. Its string value both selects the title and is the key looked up in the
	 * pulled message map.
	 */
	public static final String	     MESSAGE_TYPE	   = "type";
	private String	                 type;
	private PushMsgManager	         msgManager	       = PushMsgManager.getInstance();
	/** 我的消息类型列表 */
	private ListView	             mMesListview;
	private MessageDetailAdapter	 mAdapter;
	private View	                 mEmpty;
	/**
	 * Edit mode flag. While true, row taps go to the adapter's check state instead of opening or
	 * marking messages.
	 */
	private boolean	                 isEidt	           = false;
	/** 编辑菜单条 */
	private View	                 mBottomEdit;
	/**
	 * Bottom padding added to the content only while the edit bar is visible, so the bar does not
	 * cover the last rows. It is reset to 0 whenever the bar is hidden.
	 */
	private int	                     mMsConPadBot	   = 0;
	private LinearLayout	         mMessageContent;
	private TextView	             mAllSetRead;
	/**
	 * Mirrors the adapter's all-checked state. It is written only in onCheckMessage and read to
	 * pick the left button's label and action.
	 */
	private boolean	                 isCheckAll	       = false;

	/**
	 * Text colors for the mark-all-read button: black when enabled, grey when disabled. Grey is
	 * also used for the disabled edit button on the empty view.
	 */
	private int	                     blackColor;
	private int	                     greyColor;

	/**
	 * Created on the first delete tap and reused afterwards.
	 */
	private RoundDialog	             mDeleteDialog;
	/**删除条目的size*/
	private int checkSize = 0;

	/**
	 * initView runs first, so the adapter, list and bar that onCallBack updates exist before the
	 * pull is started.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		initView();
		getIntentData();
		getMessageFromServer();
	}

	// 从服务器拉取消息列表
	private void getMessageFromServer(){
		// With no logged-in user nothing is requested and no progress dialog is shown, so the list
		// stays as it is.
		PushMsgManager msgManager = PushMsgManager.getInstance();
		UserInfo mUser = UserDateManager.getInstance().getUserInfo();
		if(null != mUser){
			showProgressDialog();
			msgManager.pullMsgFromServer(PushMsgParamsHelper.getPullMsgFromServerParams(mUser.getUser_id()));
		}
	}

	private void getIntentData(){
		if(getIntent() != null){
			// Types other than 1 to 4 leave the title unchanged but are still used as the map key
			// in onCallBack. A null type makes every pull show the empty view.
			type = getIntent().getStringExtra(MESSAGE_TYPE);
			if(type != null){
				switch(type){
					case "1":// 开封人社
						tvTitle.setText("开封人社");
						break;
					case "2":// 提醒
						tvTitle.setText("提醒");
						break;
					case "3":// 公告活动
						tvTitle.setText("公告活动");
						break;
					case "4":// 资讯
						tvTitle.setText("资讯");
						break;
				}
			}
		}
	}

	private void initView(){
		// The dimension is read once here and applied only when edit mode is entered.
		mMsConPadBot = (int)getResources().getDimension(R.dimen.message_list_content_paddingbottom);
		mMessageContent = (LinearLayout)this.findViewById(R.id.message_list_content);
		mMessageContent.setPadding(0, 0, 0, 0);

		tvLeft.setOnClickListener(this);
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText("编辑");
		tvRight.setOnClickListener(this);

		mMesListview = (ListView)this.findViewById(R.id.message_listview);
		mMesListview.setOnItemClickListener(this);
		mAdapter = new MessageDetailAdapter(mContext);
		mAdapter.setOnMessageCheckListener(this);
		mMesListview.setAdapter(mAdapter);

		mEmpty = this.findViewById(R.id.message_empty);
		// Hidden until a pull result decides between the list and the empty view.
		mEmpty.setVisibility(View.GONE);

		this.mBottomEdit = this.findViewById(R.id.bottom_edit);
		mAllSetRead = (TextView)this.findViewById(R.id.all_set_have_read);
		TextView mAllSetDelete = (TextView)this.findViewById(R.id.all_set_delete);
		mAllSetRead.setOnClickListener(this);
		mAllSetDelete.setOnClickListener(this);
		greyColor = this.getResources().getColor(R.color.hall_uncheck_item_color);
		blackColor = this.getResources().getColor(R.color.message_all_set_read_black);
	}

	@Override
	public boolean isNetDataTransmission(){
		return true;
	}

	@Override
	public void onClick(View v){
		switch(v.getId()){
			// Toggles edit mode. Entering it shows the bottom bar, swaps the back button for the
			// select-all text and restores that text's label from isCheckAll; leaving it undoes
			// all of this.
			case R.id.rightTv:
				if(isEidt == true){
					// 编辑状态按钮为点击就编变取消
					tvLeft.setVisibility(View.GONE);
					btnLeft.setVisibility(View.VISIBLE);
					mBottomEdit.setVisibility(View.GONE);
					tvRight.setText("编辑");
					isEidt = false;
					mAdapter.setIsEdit(false);
					mMessageContent.setPadding(0, 0, 0, 0);
				}else{
					// 取消编辑态 变成编辑
					tvLeft.setVisibility(View.VISIBLE);
					btnLeft.setVisibility(View.GONE);
					mBottomEdit.setVisibility(View.VISIBLE);
					tvRight.setText("取消");
					isEidt = true;
					mAdapter.setIsEdit(true);
					mMessageContent.setPadding(0, 0, 0, mMsConPadBot);
					if(isCheckAll == true){
						tvLeft.setText("反选");
					}else{
						tvLeft.setText("全选");
					}
				}
				break;
			// Only asks the adapter to check or uncheck all. The flag and the label change when
			// the adapter reports back through onCheckMessage.
			case R.id.leftTv:
				if(isCheckAll == false){
					mAdapter.setCheckAll(true);
				}else{
					mAdapter.setCheckAll(false);
				}
				break;
			case R.id.all_set_delete:
				showDeleteDialog();
				break;
			case R.id.all_set_have_read:
				setHaveRead();
				break;
			// The dialog's buttons are wired to this same listener in showDeleteDialog. Confirm
			// dismisses the dialog before sending the delete request.
			case R.id.dialog_delete_cancel:
				mDeleteDialog.dismiss();
				break;
			case R.id.dialog_delete_confirm:
				mDeleteDialog.dismiss();
				deleteCheckedMsg();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		// In edit mode a tap only changes the row's check state through the adapter.
		if(isEidt){
			mAdapter.setCheckPosition(position);
		}else{
			// A message with a link opens the detail screen with its title, ids and URL. A
			// linkless message with read flag "0" instead sends a read-flag update for that single
			// message, and the reload after success shows it as read. Linkless messages that are
			// already read do nothing.
			if(!TextUtils.isEmpty(mAdapter.getAllData().get(position).getLink_url())){
				Intent intent = new Intent(mContext, MessageDetailActivity.class);
				intent.putExtra("title", mAdapter.getAllData().get(position).getTitle());
				intent.putExtra("msgID", mAdapter.getAllData().get(position).getTm_msg_id());
				intent.putExtra("groupID", mAdapter.getAllData().get(position).getMsg_group_id());
				intent.putExtra("url", mAdapter.getAllData().get(position).getLink_url());
				startActivity(intent);
			}else if(mAdapter.getAllData().get(position).getRead_flag().equals("0")){
				UserInfo mUser = UserDateManager.getInstance().getUserInfo();
				if(null != mUser){
					ModifyMessageState modifyState = new ModifyMessageState();
					modifyState.setUserid(mUser.getUser_id());
					List<ReadMsg> readMsgs = new ArrayList<ReadMsg>();
					ReadMsg singleMsg = new ReadMsg();
					singleMsg.setMsgId(mAdapter.getAllData().get(position).getTm_msg_id());
					singleMsg.setMsgGropId(mAdapter.getAllData().get(position).getMsg_group_id());
					readMsgs.add(singleMsg);
					modifyState.setReadMsgs(readMsgs);
					msgManager.updateMsgReadFlag(PushMsgParamsHelper.getUpdateReadFlagParams(JsonUtil.objectToJson(modifyState)));
					Log.e("xzw", JsonUtil.objectToJson(modifyState));
				}
			}

		}
	}

	@Override
	public void onCheckMessage(boolean isCheckAll, int checkLength){
		// Counts reported outside edit mode are ignored, so checkSize keeps its last edit-mode
		// value.
		if(isEidt){
			checkSize = checkLength;
			if(isCheckAll == true){
				this.isCheckAll = true;
				tvLeft.setText("反选");
			}else{
				this.isCheckAll = false;
				tvLeft.setText("全选");
			}
		}
	}

	/**
	 * 删除对话选择框
	 */
	private void showDeleteDialog(){
		// Both dialog buttons call back into onClick. The dialog opens only when checkSize is not
		// 0, so tapping delete with nothing checked has no visible effect.
		if(mDeleteDialog == null){
			View dialog = LayoutInflater.from(mContext).inflate(R.layout.dialog_confirm_delete, null);
			dialog.findViewById(R.id.dialog_delete_cancel).setOnClickListener(this);
			dialog.findViewById(R.id.dialog_delete_confirm).setOnClickListener(this);
			mDeleteDialog = new RoundDialog(mContext, dialog);
			mDeleteDialog.setCanceledOnTouchOutside(false);
		}
		if(checkSize!=0){
			mDeleteDialog.show();
		}
	}

	/**
	 * 全部设置为已读
	 */
	private void setHaveRead(){
		// Sends every message held by the adapter, read or not, in one update. onCallBack disables
		// this button when every message is already read.
		UserInfo mUser = UserDateManager.getInstance().getUserInfo();
		if(null != mUser){
			ModifyMessageState modifyState = new ModifyMessageState();
			List<ReadMsg> readMsgs = new ArrayList<ReadMsg>();
			for(TmMsgInfo obj : mAdapter.getAllData()){
				readMsgs.add(new ReadMsg(obj.getTm_msg_id(), obj.getMsg_group_id()));
			}
			modifyState.setReadMsgs(readMsgs);
			modifyState.setUserid(mUser.getUser_id());
			Log.d("readMsg", "readMsg..." + JsonUtil.objectToJson(modifyState));
			msgManager.updateMsgReadFlag(PushMsgParamsHelper.getUpdateReadFlagParams(JsonUtil.objectToJson(modifyState)));
		}
	}

	// 删除选中的消息
	private void deleteCheckedMsg(){
		// The check map's keys are adapter positions, and entries set to false are skipped. For
		// example, {0=true, 2=false, 3=true} sends the ids of items 0 and 3. The payload reuses
		// the ReadMsg list shape used for read updates.
		UserInfo mUser = UserDateManager.getInstance().getUserInfo();
		if(null != mUser){
			ModifyMessageState modifyState = new ModifyMessageState();
			List<ReadMsg> readMsgs = new ArrayList<ReadMsg>();
			for(Map.Entry<Integer, Boolean> check : mAdapter.getCheckMap().entrySet()){
				if(check.getValue()){
					Logger.d("===check.postion==" + check.getKey());
					TmMsgInfo mTmMsgInfo = mAdapter.getAllData().get(check.getKey());
					readMsgs.add(new ReadMsg(mTmMsgInfo.getTm_msg_id(), mTmMsgInfo.getMsg_group_id()));
				}
			}
			modifyState.setReadMsgs(readMsgs);
			modifyState.setUserid(mUser.getUser_id());
			Logger.d("readMsg..." + JsonUtil.objectToJson(modifyState));
			msgManager.deleteMsg(PushMsgParamsHelper.getDeleteMsgParams(JsonUtil.objectToJson(modifyState)));
		}
	}

	@Override
	public void onCallBack(String tag,int code,BaseEntity obj,String... keys){
		super.onCallBack(tag, code, obj, keys);
		if("updateMsgReadFlag".equals(tag)){
			if(code == 0){
				getMessageFromServer();
			}
		}else if("deleteMsg".equals(tag)){
			if(code == 0){
				getMessageFromServer();
			}
		}else if("pullMsgFromServer".equals(tag)){
			if(code == 0){
				// The empty view is shown when the result, its map, the type or the type's list is
				// missing, or when the list is empty.
				TmMsgInfoList info = (TmMsgInfoList)obj;
				if(info != null){
					Map<String,List<TmMsgInfo>> map = info.getTmMap();
					if(map != null){
						if(type != null){
							List<TmMsgInfo> list = map.get(type);
							if(list != null && list.size() > 0){
								setHaveDataView();
								// The cast requires the map to hold ArrayList instances. Every
								// reload leaves edit mode, hides the bar and resets the padding.
								mAdapter.setData((ArrayList<TmMsgInfo>)list);
								tvLeft.setVisibility(View.GONE);
								btnLeft.setVisibility(View.VISIBLE);
								mBottomEdit.setVisibility(View.GONE);
								tvRight.setText("编辑");
								isEidt = false;
								mAdapter.setIsEdit(false);
								mMessageContent.setPadding(0, 0, 0, 0);
								// Mark-all-read is enabled only while at least one message has a
								// read flag other than "1".
								if(allIsHaveRead(list)){
									mAllSetRead.setTextColor(greyColor);
									mAllSetRead.setEnabled(false);
								}else{
									mAllSetRead.setTextColor(blackColor);
									mAllSetRead.setEnabled(true);
								}
							}else{
								setEmptyView();
							}
						}else{
							setEmptyView();
						}
					}else{
						setEmptyView();
					}
				}else{
					setEmptyView();
				}
			}
		}

	}

	/**
	 * 设置没有消息任何提示
	 */
	private void setEmptyView(){
		// Shows the empty hint, greys and disables the edit button, and hides the edit bar and its
		// padding.
		tvRight.setText("编辑");
		tvRight.setTextColor(greyColor);
		tvRight.setEnabled(false);
		mMesListview.setVisibility(View.GONE);
		mEmpty.setVisibility(View.VISIBLE);
		mBottomEdit.setVisibility(View.GONE);
		mMessageContent.setPadding(0, 0, 0, 0);
		tvLeft.setVisibility(View.GONE);
		btnLeft.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置有消息提示
	 */
	private void setHaveDataView(){
		// Shows the edit button and the list again and hides the empty hint.
		tvRight.setVisibility(View.VISIBLE);
		mMesListview.setVisibility(View.VISIBLE);
		mEmpty.setVisibility(View.GONE);
	}

	/**
	 * A message counts as read only when its flag equals "1". The loop returns false at the first
	 * other flag.
	 */
	private boolean allIsHaveRead(List<TmMsgInfo> datas){
		for(TmMsgInfo info : datas){
			if(!info.getRead_flag().equals("1")){
				return false;
			}
		}
		return true;
	}
}
