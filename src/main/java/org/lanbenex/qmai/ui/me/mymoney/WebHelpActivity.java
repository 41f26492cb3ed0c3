/*
 * Shows one of several policy or help pages in a WebView. The int extra "agreement" picks both the
 * title and a page path under docsUrl. The WebView is then set to prefer cached content and to
 * allow JavaScript and DOM storage. Link navigation stays inside the WebView, and the back arrow
 * closes the screen.
 */
package org.lanbenex.qmai.ui.me.mymoney;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;

public class WebHelpActivity extends AppBaseActivity {

    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ivTopBack.setVisibility(View.VISIBLE);
        // A missing extra defaults to 0, which opens the recharge agreement.
        int helpype = getIntent().getIntExtra("agreement", 0);
        // Code 2 and any value outside 0 to 6 match no case, so the title keeps its layout text
        // and no page is loaded.
        switch (helpype){
            case 0:
                tvTopTitle.setText("充值协议");
                web.loadUrl(AnyRTCApplication.docsUrl + "/business/docs/app_recharge_policy.html");
                break;
            case 1:
                tvTopTitle.setText("提现协议");
                web.loadUrl(AnyRTCApplication.docsUrl + "/business/docs/profit_to_cash.html");
                break;
            case 3:
                tvTopTitle.setText("服务条款");
                web.loadUrl(AnyRTCApplication.docsUrl + "/business/docs/service_agreement.html");
                break;
            case 4:
                tvTopTitle.setText("隐私政策");
                web.loadUrl(AnyRTCApplication.docsUrl + "/business/docs/privacy_policy.html");
                break;
            case 5:
                tvTopTitle.setText("帮助中心");
                web.loadUrl(AnyRTCApplication.docsUrl + "/business/docs/help_center.html");
                break;
            case 6:
                tvTopTitle.setText("社区公约");
                web.loadUrl(AnyRTCApplication.docsUrl + "/business/docs/community_policy.html");
                break;
        }
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy even when it is stale and goes to the network
        // only when nothing is cached.
        web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);

        web.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Loading the url here and returning true keeps every tapped link inside this
                // WebView rather than handing it to another app.
                view.loadUrl(url.toString());
                return true;
            }
        });

    }

    @OnClick(R.id.iv_top_back)
    public void onClick(){
        close();
    }

}
