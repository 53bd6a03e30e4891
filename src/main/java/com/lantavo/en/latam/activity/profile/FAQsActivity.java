/*
 * Shows a list of frequently asked questions fetched from the server, and falls back to a bundled
 * asset file when the request fails. loadData and onRetry both call requestQuestions, which shows
 * a dialog, parses the reply into JSON and passes it to showQuestionList. That method refills the
 * shared questionList and binds it to listView through a SimpleAdapter that renders each answer as
 * HTML. showQuestionList depends on initView having created questionList and found listView;
 * initView also adds a blank footer, and the contact button opens ContactActivity.
 */
package com.lantavo.en.latam.activity.profile;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.en.latam.utils.DensityUtils;
import com.lantavo.intlapp.utils.FileUtils;
import com.lantavo.intlapp.utils.LogUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常见问题
 */
public class FAQsActivity extends BaseLatamActivity {

    /**
     * Rows with the keys id, title and context. The list is created once in initView and cleared
     * on every load, so a reload replaces the rows instead of appending to them.
     */
    private ArrayList<HashMap<String, String>> questionList;
    private ListView listView;

    /**
     * 显示问题列表
     *
     * @param jsonObject 数据源：json格式，例如 {"list": [{"id": ..., "title": ..., "context": ...}]}
     */
    private void showQuestionList(JSONObject jsonObject) {
        try {
            questionList.clear();
            // getJSONArray throws JSONException when "list" is missing or is not an array; the
            // catch below turns that into a toast, and no adapter is set.
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objData = jsonArray.getJSONObject(i);
                    HashMap<String, String> item = new HashMap<>();
                    // getString throws when a row lacks any of the three keys, which ends the
                    // loop. Rows added before that stay in questionList, but no adapter is set in
                    // that pass.
                    item.put("id", objData.getString("id"));
                    item.put("title", objData.getString("title"));
                    item.put("context", objData.getString("context"));
                    questionList.add(item);
                }

                // Only title and context are bound, to tv_title and tv_content; id is stored in
                // the row but never displayed.
                SimpleAdapter adapter = new SimpleAdapter(this, questionList, R.layout.item_question,
                        new String[]{"title", "context"},
                        new int[]{R.id.tv_title, R.id.tv_content});
                listView.setAdapter(adapter);
                // Returning true for tv_content means the binder does the binding itself, parsing
                // the text as HTML so markup renders. Returning false lets SimpleAdapter set
                // tv_title as plain text.
                adapter.setViewBinder((view, data, textRepresentation) -> {
                    if (view.getId() == R.id.tv_content) {
                        ((TextView) view).setText(Html.fromHtml(data.toString()));
                        return true;
                    }
                    return false;
                });
            }
        } catch (JSONException e) {
            LogUtils.showToast(this, e.getMessage());
        }
    }

    /**
     * 请求问题列表
     */
    private void requestQuestions() {
        // The dialog is hidden again in both onSuccess and onFailure, so it is dismissed whatever
        // the result of the request.
        providesDialog().show();

        HttpRequest request = new HttpRequest("https://api.lounge-service.example/app/region/question/list");
        HttpClient.execute(request, new ResponseCallback<String>(this, false) {
            @Override
            public void onSuccess(String response) {
                providesDialog().hide();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    showQuestionList(jsonObject);
                } catch (JSONException e) {
                    LogUtils.showToast(this, e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t, boolean isNetworkError) {
                super.onFailure(t, isNetworkError);
                // On a failed request the list is built from the asset question.json, so the
                // screen still shows questions when the server cannot be reached.
                try {
                    providesDialog().hide();
                    //加载本地json文件数据
                    String jsonData = FileUtils.readAssetAsString(FAQsActivity.this, "question.json");
                    JSONObject jsonObject = new JSONObject(jsonData);
                    showQuestionList(jsonObject);
                } catch (JSONException e) {
                    LogUtils.showToast(this, e.getMessage());
                }
            }
        });
    }

    /**
     * 开启反馈界面
     */
    private void openContact() {
        // Opens ContactActivity with the extra type set to "profile".
        startActivity(new android.content.Intent(this, ContactActivity.class).putExtra("type", "profile"));
    }

    /**
     * 调用父类的 onCreate
     */
    final void superOnCreate(Bundle bundle) {
        // Package-private and final, so code in this package can run the base onCreate; the
        // override below does not call super itself.
        super.onCreate(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void loadData() {
        requestQuestions();
    }

    @Override
    protected void initView() {
        com.lantavo.en.latam.utils.analytics.AnalyticsTracker.trackPage(getClass().getSimpleName(), "v3_userCenter_Faqs");
        listView = (ListView) findViewById(R.id.lv_question);

        // Clicks on btn_question are handled in onClick below, which opens the contact screen.
        setViewClickable(R.id.btn_question, true);//反馈问题

        questionList = new ArrayList<>();
        //添加一个空白的底部布局
        LinearLayout linearLayout = new LinearLayout(this);
        // A 70 dp empty row is added as the list footer, leaving blank space after the last
        // question.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(this, 70));
        linearLayout.setLayoutParams(layoutParams);
        listView.addFooterView(linearLayout);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_question)
            openContact();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Creation is handed to FAQsStateHelper with the saved state instead of calling
        // super.onCreate directly.
        FAQsStateHelper.attach(this, savedInstanceState);
    }

    @Override
    public void onRetry(View view) {
        super.onRetry(view);
        // Retrying sends the server request again, with the same asset fallback if it fails.
        requestQuestions();
    }
}
