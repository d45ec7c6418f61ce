/*
 * Builds the home screen once and keeps it in the inherited view field, so later calls reuse the
 * same hierarchy and listeners. The banner first shows the list cached in SharedHelper, sorted by
 * page number, and then asks CommonSthManager for a fresh one; pull-to-refresh repeats that
 * request. The managers report back through onCallBack, which picks a branch by call name:
 * "getFirstPageList" updates the banner and cache, "pullMsgFromServer" sets the message badge, and
 * "checkzxsyjfw" records the app-wide mailing flag. The fragment registers with
 * UserInfoChangeManager in onCreate and removes itself in onDestroy; a login triggers getData.
 */
package com.valrevan.ebao.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valrevan.base.commonsth.CommonSthManager;
import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.data.UserInfoChangeListener;
import cn.valrevan.base.data.UserInfoChangeManager;
import cn.valrevan.base.loan.LoanHelper;
import cn.valrevan.base.loan.LoanManager;
import cn.valrevan.base.push.msg.PushMsgManager;
import cn.valrevan.base.push.msg.PushMsgParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.firstpage.SysFirstPage;
import com.valrevan.app.vo.firstpage.SysFirstPageListInfo;
import com.valrevan.app.vo.message.TmMsgInfoList;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.authority.AuthorityManager;
import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.ebao.base.ResponseDialogUtils;
import com.valrevan.ebao.home.action.MyShowItemClickListener;
import com.valrevan.ebao.home.adapter.ShowAdapter;
import com.valrevan.ebao.kf.MyAppliction;
import com.valrevan.ebao.loan.CertificateMailingActivity;
import com.valrevan.ebao.sicard.OnLinePreviewActivity;
import com.valrevan.ebao.sicard.QuerySiCardStateActivity;
import com.valrevan.ebao.start.OneCardSolutionActivity;
import com.valrevan.ebao.ui.mine.MyPushMessageActivity;
import com.valrevan.ebao.ui.query.EditNameAndIDActivity;
import com.valrevan.ebao.ui.support.SharedHelper;
import com.valrevan.ebao.util.BannerLayout;
import com.valrevan.ebao.view.RefreshScrollView;
import com.valrevan.ebao.web.EbaoWebViewActivity;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;
import com.jl.util.JsonUtil;
import com.jl.util.ValidateUtils;
import com.jl.view.NoScrollGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 首页
 */
public class IndexFragment extends BaseFragment implements View.OnClickListener, RefreshScrollView.OnRefreshScrollViewListener, UserInfoChangeListener {

    private final static String TAG = "IndexFragment";

    private BannerLayout banner;
    private RefreshScrollView refreshScrollview;
    private AuthorityManager mAuthorityManager;
    private final ArrayList<SysFirstPage> mPagesList = new ArrayList<>();
    private TextView mMsgCountTv;
    /**
     * Static, so it is shared by every instance; when non-empty, the "checkzxsyjfw" result also
     * opens the mailing screen or shows a tip, and when empty the result only sets the flag.
     */
    public static String TYPE = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "index.onCreateView");
        // The view is inflated only on the first call, so returning to this fragment does not
        // create duplicate grids or click listeners.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_index, null);

            refreshScrollview = (RefreshScrollView) view.findViewById(R.id.scrollView);
            // The content is inflated separately and handed to RefreshScrollView, which wraps it;
            // the listener set next routes the pull gesture to onRefresh.
            View childView = inflater.inflate(R.layout.fragment_index_content, null);
            refreshScrollview.setupContainer(mContext, childView);
            refreshScrollview.setOnRefreshScrollViewListener(this);

            ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.index1);
            ImageView iv_msg = (ImageView) view.findViewById(R.id.rightBtn);
            iv_msg.setVisibility(View.VISIBLE);
            iv_msg.setImageResource(R.drawable.index_msg_no);
            iv_msg.setOnClickListener(this);
            mMsgCountTv = (TextView) view.findViewById(R.id.index_message_count);

            NoScrollGridView top_GridView = (NoScrollGridView) view.findViewById(R.id.index_top);
            NoScrollGridView bottom_GridView = (NoScrollGridView) view.findViewById(R.id.index_bottom);

            ShowAdapter topAdapter = new ShowAdapter(mContext, 15);
            top_GridView.setAdapter(topAdapter);

            ShowAdapter bottomAdapter = new ShowAdapter(mContext, 47);
            bottom_GridView.setAdapter(bottomAdapter);

            // One click listener serves both grids, so item taps are handled the same way in each.
            MyShowItemClickListener listener = new MyShowItemClickListener(mContext);
            top_GridView.setOnItemClickListener(listener);
            bottom_GridView.setOnItemClickListener(listener);

            // These five targets are routed by view id in onClick.
            view.findViewById(R.id.index_online_old_pension_validate).setOnClickListener(this);
            view.findViewById(R.id.index_hand_hospital).setOnClickListener(this);
            view.findViewById(R.id.index_hand_pharmacy).setOnClickListener(this);
            view.findViewById(R.id.click_call_phone).setOnClickListener(this);
            view.findViewById(R.id.iv_yikatong).setOnClickListener(this);
            // Assigned before setAdvertiseData, because both onClick and the banner click handler
            // set up in onCallBack use this field.
            mAuthorityManager = AuthorityManager.getInstance(mContext);

            banner = (BannerLayout) view.findViewById(R.id.banner);
            setAdvertiseData();
        }
        return view;
    }


    /**
     * 设置轮播数据
     *
     */
    private void setAdvertiseData() {
        // On a first run nothing is cached, so only the network request in getHeaderImage fills
        // the banner.
        SysFirstPageListInfo firstPageListInfo = SharedHelper.getScroImg(mContext);
        if (firstPageListInfo != null) {
            mPagesList.clear();
            mPagesList.addAll(firstPageListInfo.getSysFirstPageList());
            // 按页码排序
            Collections.sort(mPagesList, new Comparator<SysFirstPage>() {
                @Override
                public int compare(SysFirstPage lhs, SysFirstPage rhs) {
                    return lhs.getPage_num().compareTo(rhs.getPage_num());
                }
            });
            // No item click listener is attached on this path; taps only do something after fresh
            // data arrives in onCallBack.
            banner.setViewUrls(mPagesList);
        }

        // Runs whether or not a cache existed, so the cached banner is always followed by a
        // refresh.
        getHeaderImage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "index.onDestroy");
        // Balances the addListener in onCreate, so the manager stops calling a destroyed fragment.
        UserInfoChangeManager.getInstance().removeListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "index.onCreate");
        UserInfoChangeManager.getInstance().addListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.i(TAG, "index.onAttach");
    }

    @Override
    public boolean isNetDataTransmission() {
        return true;
    }

    private void getHeaderImage() {
        CommonSthManager manager = CommonSthManager.getInstance();
        // Registers this fragment to receive the "getFirstPageList" result through onCallBack; it
        // runs on every refresh.
        manager.addListener(this);
        manager.getFirstPageList();
    }

    @Override
    public void onCallBack(String callFID, int resultCode, BaseEntity obj, String... params) {
        if ("getFirstPageList".equals(callFID)) {
            // Called before the result code is checked, so the pull indicator also stops on
            // failure.
            refreshScrollview.stopRefresh();
            if (resultCode == 0) {
                final SysFirstPageListInfo listInfo = (SysFirstPageListInfo) obj;
                // A failed request or an empty list leaves both the banner and the cache as they
                // were.
                if (listInfo.getSysFirstPageList() != null && listInfo.getSysFirstPageList().size() > 0) {
                    // Stored as JSON so the next setAdvertiseData can show it before the network
                    // answers.
                    SharedHelper.saveScroImg(mContext, JsonUtil.objectToJson(listInfo));
                    banner.setViewUrls(listInfo.getSysFirstPageList());
                    // The handler indexes into the captured listInfo. A valid URL opens the web
                    // view, the literal "2" starts the authorization flow to
                    // EditNameAndIDActivity, and any other value does nothing.
                    banner.setOnBannerItemClickListener(position -> {
                        String str_url = ((SysFirstPage) listInfo.getSysFirstPageList().get(position)).getUrl();
                        if (ValidateUtils.IsUrl(str_url)) {
                            Intent intent = new Intent(mContext, EbaoWebViewActivity.class);
                            intent.putExtra(EbaoWebViewActivity.ExtraWebViewURL, str_url);
                            mContext.startActivity(intent);
                        } else if (str_url.equals("2")) {
                            MobclickAgent.onEvent(mContext, "SY_1_001");
                            mAuthorityManager.setParams("", "电子社保卡", EditNameAndIDActivity.class);
                            mAuthorityManager.startAuthority();
                        }
                    });
                }
            }
        } else if ("pullMsgFromServer".equals(callFID)) {
            // On failure the badge keeps its previous state.
            if (resultCode == 0) {
                setMsgCount((TmMsgInfoList) obj);
            }
        } else if ("checkzxsyjfw".equals(callFID)) {
            // Result code 0 yields "CLCLIABLE" and any other code yields "UNCLICK"; other screens
            // read this app-wide flag.
            if (resultCode == 0) {
                MyAppliction.TAG_CERTIFICATE_MAILING = "CLCLIABLE";
            } else {
                MyAppliction.TAG_CERTIFICATE_MAILING = "UNCLICK";
            }
            if (!TYPE.equals("")) {
                if (MyAppliction.TAG_CERTIFICATE_MAILING.equals("CLCLIABLE")) {
                    mContext.startActivity(new Intent(mContext, CertificateMailingActivity.class));
                } else {
                    ResponseDialogUtils
                            .showTextTip(
                                    "您的申请已提交，如果您符合邮寄条件，我们的工作人员将尽快为您处理",
                                    mContext, null, Gravity.CENTER);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        getHeaderImage();
    }

    @Override
    public void onClick(View v) {
        UserInfo info = UserDateManager.getInstance().getUserInfo();
        switch (v.getId()) {
            case R.id.rightBtn: // 消息
                actionIntoMessage();
                break;
            case R.id.index_online_old_pension_validate: // 在线验证
                MobclickAgent.onEvent(mContext, "SY_1_001");
                // The flow's title is the clicked tile's label, taken by getShowMsg.
                mAuthorityManager.setParams("", getShowMsg(v), EditNameAndIDActivity.class);
                mAuthorityManager.startAuthority();
                break;
            case R.id.index_hand_hospital:
                mContext.startActivity(new Intent(mContext, OnLinePreviewActivity.class));
                break;
            case R.id.index_hand_pharmacy:
                mContext.startActivity(new Intent(mContext, QuerySiCardStateActivity.class));
                break;
            case R.id.click_call_phone:
                MobclickAgent.onEvent(mContext, "SY_1_014");
                // The dial action only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:12333"));
                mContext.startActivity(intent);
                break;
            case R.id.iv_yikatong:
                mContext.startActivity(new Intent(mContext, OneCardSolutionActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 进入我的消息
     */
    private void actionIntoMessage() {
        AuthorityManager myAuthorityManager = AuthorityManager.getInstance(mContext);
        // startAuthority runs the flow set up by setParams, leading to MyPushMessageActivity.
        myAuthorityManager.setParams("0", "我的消息", MyPushMessageActivity.class);
        myAuthorityManager.startAuthority();
    }

    private void getMessageFromServer() {
        PushMsgManager pushMsgManager = PushMsgManager.getInstance();
        UserInfo info = UserDateManager.getInstance().getUserInfo();
        // With no logged-in user nothing is sent; a reply arrives in onCallBack as
        // "pullMsgFromServer".
        if (info != null) {
            pushMsgManager.pullMsgFromServer(PushMsgParamsHelper.getPullMsgFromServerParams(info.getUser_id()));
        }

    }

    private void setMsgCount(TmMsgInfoList msgInfoList) {
        if (mMsgCountTv != null) {
            int msg_count = 0;
            try {
                // A null or non-numeric sum leaves the count at 0 and hides the badge.
                msg_count = Integer.parseInt(msgInfoList.getMsgSum());
            } catch (Exception e) {
            }

            if (msg_count > 0) {
                mMsgCountTv.setVisibility(View.VISIBLE);
                // Examples: "120" shows "99+", "5" shows "5", and "0" or "abc" hides the badge.
                if (msg_count > 99) {
                    mMsgCountTv.setText("99+");
                } else {
                    mMsgCountTv.setText(msgInfoList.getMsgSum());
                }
            } else {
                mMsgCountTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void changeUserInfo(UserInfo userInfo, int state) {
        // A login asks whether the person may still apply for the certificate mailing (recorded
        // in the app-wide flag); a null user, meaning logout, hides the badge.
        if (userInfo != null) {
            getData();
        } else {
            if (mMsgCountTv != null) {
                mMsgCountTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    public interface OnClose {
        void close();
    }

    public static OnClose closer;

    private void getData() {
        UserInfo info = UserDateManager.getInstance().getUserInfo();
        if (info != null) {
            String sfzh = info.getUser_id();
            // The user id is sent as sfzh; the reply reaches onCallBack as "checkzxsyjfw" because
            // this fragment registers on the line after next.
            RequestParams parmas = LoanHelper.checkZxsyjfw(sfzh, "1");
            LoanManager loanManager = LoanManager.getInstance();
            loanManager.addListener(this);
            loanManager.checkZxsyjfw(parmas);
        }
    }

    private String getShowMsg(View v) {
        // The lookup searches the clicked view and its children. Newlines are stripped, so
        // "在线\n验证" becomes "在线验证"; without that text view the result is "".
        TextView view = (TextView) v.findViewById(R.id.item_hall_text);
        if (view != null) {
            return (view.getText().toString()).replace("\n", "");
        }
        return "";
    }
}
