/*
 * Builds and displays the grid of entry tiles for one home or query page, chosen by the integer
 * page code passed to the constructor. The constructor fills a single list through
 * loadDefaultShow(), and setData() and addData() can later replace or extend it. Except for codes
 * 15, 31 and 47, the list is padded with blank items so its length is a multiple of three.
 * getView() reads that list on every call and picks the row layout, the tile height and the blank
 * or filled rendering from the same page code.
 */
package com.valrevan.ebao.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valrevan.base.data.UserDateManager;

import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.kf.R;

import java.util.ArrayList;

/**
 * 首页各版块等显示所用的Adapter，构造时传入页面标识，据此决定展示哪些条目
 */
public class ShowAdapter extends BaseAdapter {

	/**
	 * Backing list for getCount(), getItem() and getView(); besides the real entries it can hold
	 * trailing blank padding items, which are ShowBean objects built with
	 * ShowConfig.EMPTY_IMAGE_PATH and id -1.
	 */
	private ArrayList<ShowBean> mDefaultShow;// 默认显示
	/**
	 * Page code fixed at construction; it selects the entry set in loadDefaultShow(), whether
	 * padding happens, which row layout is inflated and which tile height is used.
	 */
	private int what;
	private LayoutInflater mInflater;
	/**
	 * Tile height in pixels, taken from a dimension resource and truncated to int by the cast;
	 * getView() applies it to every item.
	 */
	private int mGvHeight;

	public ShowAdapter(Context mContext, int what) {
		mDefaultShow = new ArrayList<ShowBean>();
		this.what = what;
		this.mInflater = ((LayoutInflater) mContext
				.getSystemService("layout_inflater"));
		// Called before mGvHeight is set, which is harmless because building the list does not
		// read the height.
		loadDefaultShow();
		// what为15时使用较小的条目高度
		if (what == 15) {
			mGvHeight = (int) mContext.getResources().getDimension(
					R.dimen.show_grid_item_width_small);
		} else {
			mGvHeight = (int) mContext.getResources().getDimension(
					R.dimen.show_grid_item_width);
		}
	}

	/**
	 * 加载当what值为不同时，展示不同的默认内容
	 */
	public void loadDefaultShow() {

		// Clearing first lets this method be called again later (for example after the login state
		// changes) without duplicating entries.
		mDefaultShow.clear();

		switch (what) {

		// 根据是否登录及人员类型展示不同条目
		case 10:

			// The user record comes from a shared singleton, so the case 10 entries reflect the
			// login state at the moment this runs, not when the grid is later drawn.
			UserInfo userInfo = UserDateManager.getInstance().getUserInfo();
			// A missing user or an empty id number counts as logged out and gets the full
			// five-entry set.
			if (userInfo == null || TextUtils.isEmpty(userInfo.getId_no())) {
				mDefaultShow
						.add(new ShowBean(R.drawable.ic_shengyu_dycx,
								"生育津贴查询\n ", 16777232));

				mDefaultShow
						.add(new ShowBean(R.drawable.ic_shengyu_bxcx,
								"生育医疗费用\n报销查询", 16777233));
				mDefaultShow.add(new ShowBean(R.drawable.work_injury_icon,
						"工伤保险待遇\n查询", 16777234));

				mDefaultShow.add(new ShowBean(
						R.drawable.function_injury_backups, "工伤备案\n ",
						16777217));

				mDefaultShow.add(new ShowBean(R.drawable.ic_shiye,
						"失业保险待遇\n查询", 16777235));
			} else {
				// A logged-in user whose personal type is "" or "1" gets the same five entries as
				// a logged-out user. Types "2" and "3" get only the one filing entry. Any other
				// type adds nothing, so the list stays empty, because the padding step adds
				// nothing to a size of 0.
				if (userInfo.getPersonal_type().equals("")) {
					mDefaultShow.add(new ShowBean(R.drawable.ic_shengyu_dycx,
							"生育津贴查询\n ",
							16777232));
					mDefaultShow.add(new ShowBean(R.drawable.ic_shengyu_bxcx,
							"生育医疗费用\n报销查询",
							16777233));
					mDefaultShow.add(new ShowBean(R.drawable.work_injury_icon,
							"工伤保险待遇\n查询", 16777234));
					mDefaultShow.add(new ShowBean(
							R.drawable.function_injury_backups, "工伤备案\n ",
							16777217));
					mDefaultShow
							.add(new ShowBean(R.drawable.ic_shiye,
									"失业保险待遇\n查询", 16777235));
				} else if (userInfo.getPersonal_type().equals("1")) {

					mDefaultShow.add(new ShowBean(R.drawable.ic_shengyu_dycx,
							"生育津贴查询\n ",
							16777232));
					mDefaultShow.add(new ShowBean(R.drawable.ic_shengyu_bxcx,
							"生育医疗费用\n报销查询",
							16777233));
					mDefaultShow.add(new ShowBean(R.drawable.work_injury_icon,
							"工伤保险待遇\n查询", 16777234));
					mDefaultShow.add(new ShowBean(
							R.drawable.function_injury_backups, "工伤备案\n ",
							16777217));
					mDefaultShow
							.add(new ShowBean(R.drawable.ic_shiye,
									"失业保险待遇\n查询", 16777235));
				} else if (userInfo.getPersonal_type().equals("2")) {
					mDefaultShow.add(new ShowBean(
							R.drawable.function_injury_backups, "工伤备案\n ",
							16777217));
				} else if (userInfo.getPersonal_type().equals("3")) {

					mDefaultShow.add(new ShowBean(
							R.drawable.function_injury_backups, "工伤备案\n ",
							16777217));

				}
			}

			break;

		// Two entries and no padding, because addRemainItem() skips code 15.
		case 15:

			mDefaultShow.add(new ShowBean(R.drawable.home_card, "电子社保卡",
					16777227));
			mDefaultShow.add(new ShowBean(R.drawable.home_pay, "社会保险基本信息",
					16777294));

			break;

		// Eight entries and no padding, because addRemainItem() skips code 47.
		case 47:

			mDefaultShow.add(new ShowBean(R.drawable.service_calculator,
					"社保计算器\n ", 16777219));
			mDefaultShow.add(new ShowBean(R.drawable.service_work, "找工作\n ",
					16777221));
			mDefaultShow
					.add(new ShowBean(R.drawable.img_kownleage,
							"知识\n", 16777251));
			mDefaultShow.add(new ShowBean(R.drawable.home_card, "电子社保卡\n  ",
					16777227));

			mDefaultShow.add(new ShowBean(R.drawable.service_mechanism, "找经办机构",
					16777220));

			mDefaultShow.add(new ShowBean(R.drawable.index_zyy, "找医院",
					16777224));

			mDefaultShow.add(new ShowBean(R.drawable.index_zsqyy, "找社区医院",
					16777225));

			mDefaultShow.add(new ShowBean(R.drawable.index_zyd, "找药店",
					16777226));

			break;

		case 64:

			mDefaultShow.add(new ShowBean(R.drawable.query_icon_progress,
					"社保卡制卡\n进度查询", 16777239));

			mDefaultShow.add(new ShowBean(R.drawable.query_icon_state,
					"社保卡状态\n查询", 16777240));

			mDefaultShow.add(new ShowBean(R.drawable.shebaokaonline,
					"社保卡线上\n办理", 16777268));

			break;

		case 65:

			mDefaultShow
					.add(new ShowBean(R.drawable.ic_base_msg,
							"基本信息查询\n ", 16777294));
			mDefaultShow.add(new ShowBean(R.drawable.ic_yanglaolq, "参保信息查询\n ",
					16777293));

			mDefaultShow
					.add(new ShowBean(R.drawable.ic_jfmxqj,
							"缴费明细查询\n（欠缴） ", 16777287));
			mDefaultShow
					.add(new ShowBean(R.drawable.ic_jfmxsj,
							"缴费明细查询\n（实缴） ", 16777286));

			mDefaultShow
					.add(new ShowBean(R.drawable.ic_yanglaocx,
							"养老保险账户信\n息查询",
							16777292));
			mDefaultShow
					.add(new ShowBean(R.drawable.ic_yldyxxbfcx,
							"养老保险待遇拨\n付信息查询 ",
							16777290));
			mDefaultShow
					.add(new ShowBean(R.drawable.ic_txryyljxxcx,
							"退休人员养老金\n信息查询\n ",
							16777289));

			mDefaultShow
					.add(new ShowBean(R.drawable.ic_txrytzmxcx,
							"退休人员调整\n明细查询",
							16777288));
			mDefaultShow
					.add(new ShowBean(R.drawable.ic_txrybtxxcx,
							"退休人员补退\n信息查询",
							16777291));

			mDefaultShow
					.add(new ShowBean(R.drawable.ic_sydyffxxcx,
							"失业待遇发放\n信息查询", 16777295));

			mDefaultShow.add(new ShowBean(R.drawable.ic_gongshangjianding,
					"工伤认定\n ", 16777299));

			mDefaultShow.add(new ShowBean(R.drawable.ic_gsjdjds,
					"工伤鉴定\n ", 16777300));

			mDefaultShow.add(new ShowBean(R.drawable.ic_gsrdjdscx,
					"工伤认定决定书\n查询",
					16777301));

			mDefaultShow
					.add(new ShowBean(R.drawable.ic_gsjdjds,
							"工伤鉴定结论书\n查询",
							16777303));

			break;

		case 66:

			mDefaultShow.add(new ShowBean(R.drawable.ic_ybjbxx, "医保基本信息\n查询",
					16777296));

			mDefaultShow.add(new ShowBean(R.drawable.ic_ybjfcx, "医保缴费查询",
					16777297));

			mDefaultShow.add(new ShowBean(R.drawable.ic_yibaocx, "医保个人账户\n查询",
					16777229));

			mDefaultShow.add(new ShowBean(R.drawable.function_account_list_analyse,
					"历史结算单\n查询", 16777222));

			mDefaultShow.add(new ShowBean(R.drawable.function_year_cost_statistics,
					"个人年度费用\n统计",
					16777223));

			mDefaultShow.add(new ShowBean(R.drawable.ic_shengyu_dycx,
					"生育津贴查询\n ",
					16777232));

			mDefaultShow.add(new ShowBean(R.drawable.ic_shengyu_bxcx,
					"生育医疗费用\n报销查询",
					16777233));

			break;

		case 67:

			mDefaultShow.add(new ShowBean(R.drawable.grjbxxcx, "个人基本信息\n查询",
					16777315));

			mDefaultShow.add(new ShowBean(R.drawable.grcbxxcx, "个人参保信息\n查询",
					16777316));

			mDefaultShow.add(new ShowBean(R.drawable.grxxbgcx, "个人变更信息\n查询",
					16777317));

			mDefaultShow.add(new ShowBean(R.drawable.grjfxxcx, "个人缴费信息\n查询",
					16777318));

			mDefaultShow.add(new ShowBean(R.drawable.ylspxxcx, "医疗审批信息\n查询",
					16777319));

			mDefaultShow.add(new ShowBean(R.drawable.ylzhbgxxcx, "医疗账户变更信息\n查询",
					16777321));

			mDefaultShow.add(new ShowBean(R.drawable.ylzhxxcx, "医疗账户信息\n查询",
					16777320));

			mDefaultShow.add(new ShowBean(R.drawable.yljsxxcx, "医疗结算信息\n查询",
					16777322));

			mDefaultShow.add(new ShowBean(R.drawable.xsdyxxcx, "享受待遇信息\n查询",
					16777323));

			mDefaultShow.add(new ShowBean(R.drawable.cbxxcx, "参保单位信息\n查询",
					16777324));

			break;

		case 79:

			mDefaultShow.add(new ShowBean(
					R.drawable.query_icon_position,
					"职位搜索\n ",
					16777237));

			mDefaultShow.add(new ShowBean(
					R.drawable.query_icon_jobfair,
					"招聘会查询\n",
					16777238));

			break;

		case 95:

			mDefaultShow.add(new ShowBean(
					R.drawable.query_icon_progress,
					"个人办（补）卡\n进度查询",
					16777239));

			mDefaultShow.add(new ShowBean(R.drawable.query_icon_state,
					"社保卡状态查询\n ", 16777240));

			mDefaultShow.add(new ShowBean(
					R.drawable.shebaokaonline,
					"社保卡线上\n办理",
					16777268));

			break;

		case 111:

			mDefaultShow.add(new ShowBean(R.drawable.img_jycyz, "就业创业证查询\n",
					16777304));

			mDefaultShow.add(new ShowBean(R.drawable.img_jydj, "就业登记查询\n",
					16777305));

			mDefaultShow.add(new ShowBean(R.drawable.img_sydj, "失业登记查询\n",
					16777306));

			mDefaultShow.add(new ShowBean(R.drawable.img_jykn, "就业困难人员\n查询",
					16777307));

			mDefaultShow.add(new ShowBean(R.drawable.img_jyjx, "就业见习查询\n",
					16777308));

			mDefaultShow.add(new ShowBean(R.drawable.img_gyxgw, "公益性岗位查询\n",
					16777309));

			mDefaultShow.add(new ShowBean(R.drawable.img_cydbdk, "创业担保贷款\n查询",
					16777310));

			mDefaultShow.add(new ShowBean(R.drawable.img_lwpq, "劳务派遣查询\n",
					16777311));

			mDefaultShow.add(new ShowBean(R.drawable.img_jyjnpx, "就业技能培训\n查询",
					16777312));

			mDefaultShow.add(new ShowBean(R.drawable.img_cypx, "创业培训查询\n",
					16777313));

			break;

		case 127:

			mDefaultShow.add(new ShowBean(R.drawable.zs_bszn, "办事指南",
					16777241));

			mDefaultShow.add(new ShowBean(R.drawable.zs_wtjd, "问题解答",
					16777242));

			mDefaultShow.add(new ShowBean(R.drawable.zs_fwck, "服务窗口",
					16777243));

			break;

		case 143:

			mDefaultShow.add(new ShowBean(R.drawable.knowledge_drug, "药品知识",
					16777245));

			mDefaultShow.add(new ShowBean(R.drawable.knowledge_basic, "疾病知识",
					16777244));

			mDefaultShow.add(new ShowBean(R.drawable.knowledge_help_check, "检查知识",
					16777246));

			break;

		case 159:

			mDefaultShow.add(new ShowBean(R.drawable.knowledge_medicinal, "药品目录",
					16777248));

			mDefaultShow.add(new ShowBean(R.drawable.knowledge_diagnosis, "诊疗目录",
					16777247));

			mDefaultShow.add(new ShowBean(R.drawable.knowledge_material, "医疗服务设施",
					16777249));

			break;

		case 255:

			mDefaultShow.add(new ShowBean(
					R.drawable.human_icon_personalloan,
					"个人贷款信息\n查询",
					16777263));

			mDefaultShow.add(new ShowBean(
					R.drawable.human_icon_publicityloan,
					"公示贷款信息\n查询",
					16777257));
			break;

		case 271:
			mDefaultShow.add(new ShowBean(R.drawable.icon_exam_query,
					"职称证书\n邮寄服务", 271));
			mDefaultShow.add(new ShowBean(R.drawable.jiuyejineng,
					"就业技能\n培训报名", 16777285));
			break;

		// Here the page code equals the id of the first entry it adds.
		case 16777264:

			mDefaultShow.add(new ShowBean(
					R.drawable.xiaoyusan,
					"保险服务\n(小雨伞)", 16777264));

			mDefaultShow.add(new ShowBean(
					R.drawable.img_unlock,
					"工商银行“社保卡专属产品”", 16777265));

			mDefaultShow.add(new ShowBean(
					R.drawable.img_waiting,
					"敬请期待", 16777267));
			break;

		// Unlisted codes, including 31, start with an empty list. Such a page shows nothing until
		// setData() or addData() supplies entries.
		default:

			break;
		}

		// 给没有占满位置mDefaultShow对象添加数据，以达到当只有1个或者2个数据时居左显示，不会将当前展示条目添满
		addRemainItem(mDefaultShow.size());
	}

	/**
	 * 替换当前数据并补齐空白项
	 * 
	 * @param mDataBeans
	 *            ：新的数据
	 */
	public void setData(ArrayList<ShowBean> mDataBeans) {
		// Replaces everything, including any earlier padding, so padding is recomputed from the
		// new data alone.
		this.mDefaultShow.clear();
		this.mDefaultShow.addAll(mDataBeans);
		addRemainItem(mDefaultShow.size());
	}

	/**
	 * Gridview当只有一个数据时,会出现数据不居左，所以适配器中需要做相应得处理
	 */
	public void addData(ArrayList<ShowBean> mDataBeans) {
		// New entries are appended after whatever the list already holds, including blank items
		// padded by an earlier call. Padding is then computed on the combined size.
		this.mDefaultShow.addAll(mDataBeans);
		addRemainItem(mDefaultShow.size());
	}

	/**
	 * 给传入的适配列表增加多余的项
	 * 
	 * @param datasize
	 *            ：数据的大小
	 */
	private void addRemainItem(int datasize) {
		// what为15、31、47时无需进行条目的补满处理
		if (what != 15 && what != 31
				&& what != 47) {

			// 每行展示item的总数
			int ITEMMAXNUM = 3;
			// Worked example: 5 entries gives 5 % 3 = 2, so 3 - 2 = 1 blank item is added, making
			// 6. One entry gets two blanks. A size of 0, 3, 6 and so on gets none.
			int size = datasize % ITEMMAXNUM;
			if (size != 0) {
				for (int i = 0; i < (ITEMMAXNUM - size); i++) {
					// Blank items use -1 as their id, which getView() later sets as the view id,
					// the same value as View.NO_ID.
					mDefaultShow.add(new ShowBean(
							ShowConfig.EMPTY_IMAGE_PATH, "", -1));
				}
			}
		}
	}

	@Override
	public int getCount() {
		return mDefaultShow.size();
	}

	@Override
	public Object getItem(int i) {
		return mDefaultShow.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids are not stable when setData() or addData()
		// changes the list.
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewgroup) {
		ViewHolder mHolder = null;
		View viewItem;
		// Only a fresh view is inflated and given a ViewHolder. Because the page code never
		// changes, every recycled view already has the layout this adapter would choose.
		if (convertView == null) {
			mHolder = new ViewHolder();
			// Codes 15, 31 and 47 each have their own row layout, and every other code shares the
			// query layout. These are the same three codes exempt from padding.
			if (this.what == 15) {
				viewItem = this.mInflater.inflate(R.layout.item_show_home_top,
						null);
			} else if(what==31){
				viewItem = this.mInflater.inflate(R.layout.item_show_home_middle,
						null);
			}else if(what==47)
			{
				viewItem = this.mInflater.inflate(R.layout.item_show_home_bottom,
						null);
			}else {
				viewItem = this.mInflater.inflate(R.layout.item_show_query,
						null);
			}
			// All three lookups use the same ids whatever layout was inflated. A layout without
			// one of these ids leaves that holder field null.
			mHolder.mImg = ((ImageView) viewItem
					.findViewById(R.id.item_hall_img));
			mHolder.mText = ((TextView) viewItem
					.findViewById(R.id.item_hall_text));
			mHolder.mDesc = ((TextView) viewItem
					.findViewById(R.id.item_hall_describe));
			viewItem.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
			viewItem = convertView;
		}

		// 图片为-1000的是补位用的空白项
		if (mDefaultShow.get(i).getImgPath() == ShowConfig.EMPTY_IMAGE_PATH) {
			// Visibility and background are set in both branches because a recycled view may last
			// have shown the other kind of item. Without the reset, a blank slot could show stale
			// content or a real tile could stay hidden.
			mHolder.mImg.setVisibility(View.INVISIBLE);
			mHolder.mText.setVisibility(View.INVISIBLE);
			viewItem.setBackgroundResource(R.drawable.layout_click_transparent);
			// Blank items are made focusable and real ones are not.
			viewItem.setFocusable(true);
		} else {
			mHolder.mImg.setVisibility(View.VISIBLE);
			mHolder.mText.setVisibility(View.VISIBLE);
			mHolder.mImg.setImageResource(mDefaultShow.get(i).getImgPath());
			mHolder.mText.setText(mDefaultShow.get(i).getTitle());
			viewItem.setBackgroundResource(R.drawable.layout_click_bg);
			viewItem.setFocusable(false);
		}

		// The description view exists only in layouts that contain it, hence the null check. When
		// it exists it is set for every item, blank ones included.
		if (mHolder.mDesc != null)
			mHolder.mDesc.setText(mDefaultShow.get(i).getDescribe());

		// The row height is forced on every bind, which overrides whatever height the inflated
		// layout declared.
		viewItem.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, mGvHeight));
		// The entry's id is exposed as the view id, so code holding the returned view can tell
		// entries apart with getId().
		viewItem.setId(mDefaultShow.get(i).getId());

		return viewItem;
	}

	/**
	 * Caches the three child views per row view so that binding a recycled view skips
	 * findViewById.
	 */
	class ViewHolder {

		ImageView mImg;
		TextView mText;
		TextView mDesc;
	}
}
