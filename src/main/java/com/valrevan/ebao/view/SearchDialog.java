/*
 * Full-screen search dialog with a text field, a search icon and a cancel button. The
 * three-argument constructor stores a tag that picks the field's hint. The layout is built in
 * onCreate, so mEditText and the other views exist only after the dialog has first been shown. A
 * search sent from the keyboard or the icon passes the trimmed text to the onSearchActionListener
 * and closes the dialog; cancel only closes it.
 */
package com.valrevan.ebao.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevan.kf.R;

public class SearchDialog extends Dialog implements View.OnClickListener
{
    private Context mContext;
    private onSearchActionListener mListener;
    private EditText mEditText;
    private ImageView mActionSearch;
    /**
     * Stays empty with the one-argument constructor, so getHint matches no tag and never reads
     * mContext, which that constructor leaves unset.
     */
    private String tag = "";

    public static final String HOSPITAL_TAG = "Hospital";
    public static final String DRUG_STORE_TAG = "Drug";
    public static final String ORG_TAG = "Org";
    public static final String SEARCH_DRUG = "SearchDrug";
    public static final String FIND_POSITION = "findPos";

    public interface onSearchActionListener {
        void serach(String key);
    }

    public SearchDialog(Context context)
    {
        super(context);
    }

    public SearchDialog(Context context, int theme,String tag1)
    {
        super(context, theme);
        tag = tag1;
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_dialog);
        initView();
    }

    public void setOnSearchActionListener(onSearchActionListener listener)
    {
        mListener = listener;
    }

    private void initView()
    {
        mActionSearch = (ImageView)findViewById(R.id.action_search);
        mActionSearch.setOnClickListener(this);
        findViewById(R.id.cancelTv).setOnClickListener(this);
        mEditText = (EditText) findViewById(R.id.searchEt);
        mEditText.setHint(getHint(tag));
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false leaves other
                // editor actions to their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //关闭对话框
                    dismiss();
                    // On this path the dialog is dismissed before the listener receives the text,
                    // while the icon path in onClick calls the listener first.
                    mListener.serach(mEditText.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        AutoListView listView = (AutoListView)findViewById(R.id.search_listview);
    }

    @Override
    public void show()
    {
        super.show();
        // Window attributes are applied again on every show, pinning the dialog to the top and
        // stretching it to fill the screen both ways.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Reads the hint from a string resource through mContext, except for FIND_POSITION, which uses
     * a literal. A null or unknown tag gives an empty hint.
     */
    private String getHint(String tag)
    {
        String hint = "";
        if (HOSPITAL_TAG.equals(tag))
        {
            hint = mContext.getResources().getString(R.string.hospital_search_hint);
        } else if (DRUG_STORE_TAG.equals(tag))
        {
            hint = mContext.getResources().getString(R.string.drugstore_search_hint);
        } else if (ORG_TAG.equals(tag))
        {
            hint = mContext.getResources().getString(R.string.org_search_hint);
        } else if (SEARCH_DRUG.equals(tag))
        {
            hint = mContext.getResources().getString(R.string.search_yp_hint);
        } else if (FIND_POSITION.equals(tag)) {
            hint = "请输入职位/公司名称";
        }

        return hint;
    }

    @Override
    public void onClick(View v)
    {
        // The icon is matched by its view's id and cancel by its resource id; any other view does
        // nothing.
        if (v.getId() == mActionSearch.getId())
        {
            mListener.serach(mEditText.getText().toString().trim());
            dismiss();
        } else if (v.getId() == R.id.cancelTv) {
            dismiss();
        }
    }

    /**
     * Requires onCreate to have run, since mEditText is assigned there.
     */
    public void clearSearchKey()
    {
        mEditText.setText("");
    }

}
