/*
 * Lets the user type feedback and posts it, together with the logged-in user's id, to the feedback
 * endpoint. onClick blocks empty text with a toast and an early return, and sumitFeedback sends
 * the trimmed text. On a reply with code 200 the server message is shown, the field is cleared and
 * the screen closes; any other code shows a failure toast.
 */
package com.veltabex.appscan;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.model.ResultBean;
import com.veltabex.appscan.request.HtUtils;
import com.lidroid.xutils.http.ResponseInfo;

import frame.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户意见反馈
 *
 */
public class MoreFeedbackActivity extends MyActionBarActivity {

	private EditText mEt_content = null;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_more_feedback);
		setTitle("意见反馈");

		mEt_content = (EditText) findViewById(R.id.etContent);

	}

	@Override
	protected void setLiser() {
		findViewById(R.id.ivTopLeft).setOnClickListener(this);
		findViewById(R.id.btnSubmit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTopLeft:
			finish();
			break;
		case R.id.btnSubmit:
			if ("".equals(mEt_content.getText().toString().trim())) {
				Toast.makeText(this, "意见不能为空！", Toast.LENGTH_SHORT).show();
				// Returning here also skips super.onClick for this click.
				return;
			}
			sumitFeedback(mEt_content.getText().toString().trim());
			break;

		default:
			break;
		}
		super.onClick(v);
	}

	private void sumitFeedback(String content) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("method", "dofeedback");
		// Config.userInfo() must hold the logged-in user, because its id is read directly.
		params.put("uid", Config.userInfo().getId());
		params.put("content", content);
		HtUtils.req("/feedback.php", params, ResultBean.class, new HtUtils.OnReqSuccess() {
			@Override
			public void onReqSuccess(ResponseInfo<String> resInfo, int resCode) {
				// A reply without a parsed ResultBean shows nothing and leaves the screen open.
				if (resInfo != null && resInfo.bean != null && resInfo.bean instanceof ResultBean) {
					ResultBean bean = (ResultBean) resInfo.bean;
					if (bean.getCode() == 200) {
						UIUtils.showToastSafe(bean.getMsg());
						mEt_content.setText("");
						finish();
					} else {
						UIUtils.showToastSafe("反馈失败");
					}
				}
			}
		});
	}

}
