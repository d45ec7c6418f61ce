/*
 * Dialog-styled activity that presents an available update and starts its download. onCreate reads
 * the force flag and the EbaoUpdateInfo from the starting intent, then initViews binds the views,
 * fills in version, description and size, and shows the prompt. The screen switches among three
 * states: prompt, downloading and error. Each state method toggles the same four views. Button
 * clicks go to ButtonClickListener and download events to UpdateDownloadListener, both of which
 * are given this activity.
 */
package com.ralvafen.update;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvafen.update.common.EbaoUpdateInfo;
import com.ralvafen.update.common.IDownloadListener;
import com.ralvafen.update.download.UpdateManager;
import com.ralvafen.update.util.ResourceHelper;

public class EbaoUpdateDialogActivity extends Activity {
    private ResourceHelper resources;

    private EbaoUpdateInfo updateInfo;

    /**
     * When true the update is mandatory: back presses are ignored, the activity stays open during
     * the download, and the cancel button gets the same label showError uses.
     */
    boolean forceUpdate;

    private int progressBarId;

    /**
     * The id fields are filled while initViews looks up the views. They are kept package-visible,
     * like several views, so classes in this package can reach them.
     */
    int okButtonId;

    int cancelButtonId;

    private View contentLayout;

    private View updateFrame;

    private View downloadingLayout;

    private TextView errorText;

    TextView progressText;

    private TextView cancelButton;

    private TextView okButton;

    ProgressBar progressBar;

    private TextView versionText;

    private TextView sizeText;

    private TextView contentText;

    OnClickListener clickListener = new ButtonClickListener(this);

    IDownloadListener downloadListener = new UpdateDownloadListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        resources = ResourceHelper.getInstance(this);
        setContentView(resources.getLayoutId("ebao_update_dialog"));
        Intent intent = getIntent();
        forceUpdate = intent.getBooleanExtra("force", false);
        updateInfo = (EbaoUpdateInfo) intent.getSerializableExtra("response");
        initViews();
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(progressBarId = resources.getId("ebao_update_pb"));
        contentText = (TextView) findViewById(resources.getId("ebao_update_content"));
        versionText = (TextView) findViewById(resources.getId("ebao_version"));
        sizeText = (TextView) findViewById(resources.getId("ebao_size"));
        errorText = (TextView) findViewById(resources.getId("ebao_update_error"));
        progressText = (TextView) findViewById(resources.getId("ebao_text_progress"));
        // With no update info in the intent, the three labels show only their prefixes.
        if (updateInfo != null) {
        	versionText.setText("当前版本："+updateInfo.ver_name);
            contentText.setText("更新内容："+updateInfo.app_info);
            sizeText.setText("软件大小："+updateInfo.size);
        } else {
        	versionText.setText("当前版本：");
            contentText.setText("更新内容：");
            sizeText.setText("软件大小：");
        }
        cancelButton = (TextView) findViewById(cancelButtonId = resources.getId("ebao_update_id_cancel"));
        okButton = (TextView) findViewById(okButtonId = resources.getId("ebao_update_id_ok"));
        contentLayout = findViewById(resources.getId("ebao_content_layout"));
        updateFrame = findViewById(resources.getId("ebao_update_frame"));
        downloadingLayout = findViewById(resources.getId("ebao_downloading_layout"));
        cancelButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);
        showUpdatePrompt();
    }

    final void startUpdate() {
        // A forced update registers downloadListener so progress and errors come back to this
        // screen. Otherwise the listener is cleared, the download starts and the activity closes
        // straight away.
        if (forceUpdate) {
            UpdateManager.setDownloadListener(downloadListener);
            UpdateManager.downloadUpdate(this, updateInfo);
        } else {
            UpdateManager.setDownloadListener((IDownloadListener) null);
            UpdateManager.downloadUpdate(this, updateInfo);
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (!forceUpdate) {
            super.onBackPressed();
        }
    }

    final void showError() {
        contentLayout.setVisibility(View.GONE);
        downloadingLayout.setVisibility(View.GONE);
        updateFrame.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.VISIBLE);
        cancelButton.setText("关闭");
        okButton.setText("重新下载");
        // From here the ok button runs RetryClickListener instead of clickListener; none of the
        // state methods set clickListener back.
        okButton.setOnClickListener(new RetryClickListener(this));
    }

    private void showUpdatePrompt() {
        if (forceUpdate) {
            cancelButton.setText("关闭");
        } else {
            cancelButton.setText("下次再说");
        }
        okButton.setText("立即更新");
        contentLayout.setVisibility(View.VISIBLE);
        updateFrame.setVisibility(View.VISIBLE);
        downloadingLayout.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
    }

    /**
     * Leaves downloadingLayout as the only visible view among the four the state methods manage.
     */
    final void showDownloading() {
        updateFrame.setVisibility(View.GONE);
        downloadingLayout.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
    }
}
