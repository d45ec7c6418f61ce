/*
 * Full-screen search dialog that switches between three states: a list of past queries, a list of
 * search results, or an empty-result text. On the keyboard's search action the trimmed query goes
 * to the registered listener, then is saved to SharedPreferences as a comma-joined,
 * most-recent-first list of at most ten entries, and the history adapter is re-initialised. The
 * caller answers through setKnowData, which swaps history for results, or setEmptyView. Tapping a
 * result opens KnowledgeDetailActivity, tapping a history row copies it into the input, and
 * tapping the footer row hides and clears the history list. setOnSearchingActionListener1 must be
 * called before the first search, since mListener is used without a null check.
 */
package com.valrevan.ebao.view.toast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrevan.app.vo.document.DocDetail;
import com.valrevan.ebao.adapter.ZsListAdapter;
import com.valrevan.ebao.ui.knowledge.KnowledgeDetailActivity;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.EditTextWithDelete;
import com.valrevan.kf.R;
import com.jl.logger.Logger;
import com.jl.util.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class KnowLedgeSearchDialog extends Dialog implements android.view.View.OnClickListener {
    private AutoListView mSearch_listview;
    private ListView mHistory_listview;
    private TextView mEmpty;
    private EditTextWithDelete mSeaTextWithDelete;
    /**
     * Used both as the SharedPreferences file name and as the key of the stored history string.
     */
    public static final String SEARCH_HISTORY = "search_history";
    /**
     * Holds the current results; result-list click positions index into it after subtracting the
     * list's header rows.
     */
    private List<DocDetail> serKnowList = new ArrayList<DocDetail>();
    private onSearchingActionListener1 mListener;
    private String hint;
    private Context mContext;
    private String titleStr;
    private SearchAutoAdapter mSearchAutoAdapter;
    private View mFooter;
    private View mHeader;
    private boolean hasFooter = false;
    private boolean hasHeader = false;

    /**
     * The whole view tree is built here, so the hint is applied once and cannot be changed
     * afterwards.
     */
    public KnowLedgeSearchDialog(Context context, int theme, String hint, String titleStr) {
        super(context, theme);
        this.mContext = context;
        this.hint = hint;
        this.titleStr = titleStr;
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        setContentView(R.layout.cata_search_dialog);//弹出搜索框布局
        mSeaTextWithDelete = (EditTextWithDelete) findViewById(R.id.searchEt);
        mEmpty = (TextView) findViewById(android.R.id.empty);
        mEmpty.setVisibility(View.GONE);
        mSearch_listview = (AutoListView) findViewById(R.id.search_listview);
        mSearch_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // The click position counts header rows, so with one header, position 2 maps to
                // serKnowList index 1.
                int size = mSearch_listview.getHeaderViewsCount();
                Logger.e("listview.onItemClick***************************************");
                Intent intent = new Intent(mContext, KnowledgeDetailActivity.class);
                // "tt" carries the dialog's title; title and content come from the clicked result.
                intent.putExtra("tt", titleStr);
                intent.putExtra("title", serKnowList.get(position - size).getTitle());
                intent.putExtra("content", serKnowList.get(position - size).getContent());
                mContext.startActivity(intent);//点击listItem 跳到知识详情界面
            }
        });

        mHistory_listview = (ListView) findViewById(R.id.history_listview);
        // Header and footer are inflated once and added before the adapter is set below, which
        // older Android versions require for list header and footer views.
        mFooter = View.inflate(mContext, R.layout.footer, null);
        mHeader = View.inflate(mContext, R.layout.header, null);
        mSearchAutoAdapter = new SearchAutoAdapter(mContext, 10);
        mHistory_listview.addFooterView(mFooter);
        mHistory_listview.addHeaderView(mHeader);
        // History is shown only if a non-empty history string is stored; the result list starts
        // hidden either way.
        if (haveHistory()) {
            mHistory_listview.setVisibility(View.VISIBLE);
            mSearch_listview.setVisibility(View.GONE);
            mFooter.setVisibility(View.VISIBLE);
            mHeader.setVisibility(View.VISIBLE);
            hasFooter = true;
            hasHeader = true;
        } else {
            mHistory_listview.setVisibility(View.GONE);
            if (mHeader.getVisibility() == View.VISIBLE) {
                mHeader.setVisibility(View.GONE);
            }
            if (mFooter.getVisibility() == View.VISIBLE) {
                mFooter.setVisibility(View.GONE);
            }
            mSearch_listview.setVisibility(View.GONE);
        }
        mHistory_listview.setAdapter(mSearchAutoAdapter);
        mHistory_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int size = mHistory_listview.getHeaderViewsCount();
                int size_in = mSearchAutoAdapter.getSize();
                // An adapter index equal to the adapter's size is one past the last entry, i.e.
                // the footer; with one header and 3 entries, position 4 gives 4 - 1 = 3, which
                // equals the size.
                if (size_in == position - size) {
                    mFooter.setVisibility(View.GONE);
                    mHeader.setVisibility(View.GONE);
                    hasHeader = false;
                    hasFooter = false;
                    mSearchAutoAdapter.clear();
                    mHistory_listview.setVisibility(View.GONE);
                } else {
                    // Position 0 is the single header row, which does nothing when tapped.
                    if (position != 0) {
                        SearchAutoData item = (SearchAutoData) mSearchAutoAdapter
                                .getItem(position - size);
                        mSeaTextWithDelete.setText(item.getContent());
                        mSeaTextWithDelete.setSelection(item.getContent().length());
                    }
                }
            }
        });
        mSeaTextWithDelete.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // When the delete button clears the input, the dialog falls back from the result list or
        // the empty text to the history list.
        mSeaTextWithDelete.setOnDeleteListener(new EditTextWithDelete.OnDeleteAllListener() {

            @Override
            public void deleteAll() {
                if (mSearch_listview.getVisibility() == View.VISIBLE) {
                    mSearch_listview.setVisibility(View.GONE);
                    mHistory_listview.setVisibility(View.VISIBLE);
                }
                if (mEmpty.getVisibility() == View.VISIBLE) {
                    mEmpty.setVisibility(View.GONE);
                    if (mFooter.getVisibility() == View.GONE) {
                        mFooter.setVisibility(View.VISIBLE);
                    }
                    if (mHeader.getVisibility() == View.GONE) {
                        mHeader.setVisibility(View.VISIBLE);
                    }
                    mHistory_listview.setVisibility(View.VISIBLE);
                }
            }
        });

        mSeaTextWithDelete.setHint(hint);
        mSeaTextWithDelete.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The query is trimmed, so input made only of spaces counts as empty.
                String str = mSeaTextWithDelete.getText().toString().trim();

                // Only the search action is handled; returning false for other actions leaves them
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (str.length() == 0) {
                        Toast.makeText(mContext, "请输入关键字", Toast.LENGTH_SHORT)
                                .show();
                        return true;
                    }
                    // Only the INVISIBLE state is changed here; a GONE result list is made visible
                    // by setKnowData when results arrive.
                    if (mSearch_listview.getVisibility() == View.INVISIBLE) {
                        mSearch_listview.setVisibility(View.VISIBLE);
                    }
                    mListener.search(str);
                    // saveSearchHistory re-reads the input field itself, so the text must still be
                    // in place when it is called.
                    saveSearchHistory();
                    mSearchAutoAdapter.initSearchHistory();
                    mSeaTextWithDelete.clearFocus();
                    // After 500 ms, the soft keyboard is toggled from a Timer background thread;
                    // each search creates a new Timer.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }, 500);
                    return true;
                }
                return false;
            }
        });

        findViewById(R.id.cancelTv).setOnClickListener(this);
    }

    /**
     * 隐藏输入法
     */
    public static void hideIme(Activity activity) {
        // A null activity, a missing decor view, or a view not yet attached to a window (null
        // token) makes this return without doing anything.
        if (activity == null)
            return;
        View dv = activity.getWindow().peekDecorView();
        if (dv != null && dv.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(dv.getWindowToken(), 0);
        }
    }

    private void saveSearchHistory() {
        String str = mSeaTextWithDelete.getText().toString().trim();
        if (str.length() < 1) {// 搜索的时候的字符串不能为空
            return;
        }
        SharedPreferences sp = mContext
                .getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        // The " " default makes a missing key split into [" "], and that placeholder is then
        // removed, leaving an empty list; a stored "a,b," splits into [a, b] because String.split
        // drops trailing empty strings.
        String searchStr = sp.getString(SEARCH_HISTORY, " ");
        String strs[] = searchStr.split(",");
        List<String> searchStrList = new ArrayList<String>(Arrays.asList(strs));
        Iterator<String> ite = searchStrList.iterator();
        while (ite.hasNext()) {
            String string = ite.next();
            if (string.equals(" ")) {
                ite.remove();
            }
        }
        // With 1 to 9 entries, an earlier copy of the query is removed and the query is put first,
        // e.g. [b, a] plus "a" gives [a, b].
        if (searchStrList.size() > 0 && searchStrList.size() < 10) {
            for (int i = 0; i < searchStrList.size(); i++) {
                if (str.equals(searchStrList.get(i))) {
                    searchStrList.remove(i);
                    break;
                }
            }
            searchStrList.add(0, str);
        } else if (searchStrList.size() == 10) {
            for (int i = 0; i < searchStrList.size(); i++) {
                if (str.equals(searchStrList.get(i))) {
                    searchStrList.remove(i);
                    break;
                }
            }
            if (searchStrList.size() == 10) {
                searchStrList.remove(searchStrList.size() - 1);
            }
            searchStrList.add(0, str);
        }
        // Entries are joined with a trailing comma; any other size, such as the empty list on a
        // first search, stores just the query followed by a comma.
        if (searchStrList.size() > 0 && searchStrList.size() <= 10) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < searchStrList.size(); i++) {
                sb.append((searchStrList.get(i)) + ",");
            }
            editor = sp.edit();
            editor.putString(SEARCH_HISTORY, sb.toString()).commit();
        } else {
            editor = sp.edit();
            editor.putString(SEARCH_HISTORY, str + ",").commit();
        }
    }

    /**
     * 判断之前是否有搜索历史
     */
    private boolean haveHistory() {
        SharedPreferences sp = mContext
                .getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE);
        // Any non-empty stored string counts as history; a missing key yields "".
        if (sp.getString(SEARCH_HISTORY, "").equals("")) {
            Logger.e("haveHistory-----------false");
            return false;
        }
        Logger.e("haveHistory----------true");
        return true;
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show(), stretching the dialog to the
        // display's full height and width and pinning it to the top.
        super.show();
        // 使得Dialog从上到下的全屏，通过修改Dialog的Window属性实现。
        Window window = getWindow();// 得到对话框窗口
        WindowManager.LayoutParams wl = window.getAttributes();
        int height = ((WindowManager) (getContext()
                .getSystemService(Activity.WINDOW_SERVICE))).getDefaultDisplay()
                .getHeight();
        wl.gravity = Gravity.TOP;
        wl.height = height;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        // History rows are refreshed each time the dialog is shown.
        mSearchAutoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel returns the dialog to its history state before dismissing, so the next show()
        // starts from the history list.
        if (id == R.id.cancelTv) {
            mSeaTextWithDelete.setText(" ");
            mSearch_listview.setVisibility(View.GONE);
            if (!haveHistory()) {
                mHistory_listview.setVisibility(View.GONE);
            } else {
                mHistory_listview.setVisibility(View.VISIBLE);
            }
            // Both counts are non-zero once initView has added one header and one footer.
            if (mHistory_listview.getHeaderViewsCount() != 0
                    && mHistory_listview.getFooterViewsCount() != 0) {
                mFooter.setVisibility(View.VISIBLE);
                mHeader.setVisibility(View.VISIBLE);
            }
            mEmpty.setVisibility(View.GONE);
            dismiss();
        }

    }

    /**
     * Switches the dialog to result mode: the history list is hidden, the result list, header and
     * footer are shown, and the empty text is hidden.
     */
    public void setKnowData(List<DocDetail> knowData, int type) {
        if (mFooter.getVisibility() == View.GONE) {
            mFooter.setVisibility(View.VISIBLE);
        }
        if (mHeader.getVisibility() == View.GONE) {
            mHeader.setVisibility(View.VISIBLE);
        }
        if (mHistory_listview.getVisibility() == View.VISIBLE) {
            mHistory_listview.setVisibility(View.GONE);
        }
        if (mSearch_listview.getVisibility() == View.GONE) {
            mSearch_listview.setVisibility(View.VISIBLE);
        }
        if (mEmpty.getVisibility() == View.VISIBLE) {
            mEmpty.setVisibility(View.GONE);
        }
        // The data is copied into serKnowList so that click lookups use the same list the adapter
        // displays.
        serKnowList.clear();
        serKnowList.addAll(knowData);
        // A new ZsListAdapter is created on each call, and type is passed through to it unchanged.
        ZsListAdapter mAdapter = new ZsListAdapter(mContext);
        mSearch_listview.setAdapter(mAdapter);
        mAdapter.setDefaultData(serKnowList, type);
        Logger.e("DocDetail", "DocDetail*********================" + JsonUtil.objectToJson(serKnowList));
        mSearch_listview.setResultSize(0);
    }

    /**
     * Hides both lists; deleteAll restores the history list from this state.
     */
    public void setEmptyView() {
        mSearch_listview.setVisibility(View.GONE);
        mHistory_listview.setVisibility(View.GONE);
        mEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * 设置响应搜索事件的接口
     */
    public void setOnSearchingActionListener1(onSearchingActionListener1 listener) {
        this.mListener = listener;
    }

    /**
     * search receives the trimmed, non-empty query typed by the user.
     */
    public interface onSearchingActionListener1 {
        public void search(String filter);
    }

}
