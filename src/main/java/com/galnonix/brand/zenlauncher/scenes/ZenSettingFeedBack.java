/*
 * Collects a feedback message and optional contact text and hands them to an email app through a
 * chooser. Drafts persist in FeedbackStore: saveFeedback copies both inputs into
 * savedContent/savedContact and stores them on pause, stop, back and send. onResume reloads them
 * into the inputs and puts each cursor at the end. Sending requires network access and non-blank
 * content. After sending, both inputs are cleared before saving, so the stored draft is emptied.
 */
package com.galnonix.brand.zenlauncher.scenes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnonix.basecore.net.NetWorkHelper;
import com.galnonix.brand.zenlauncher.R;
import com.galnonix.brand.zenlauncher.prefs.FeedbackStore;
import com.galnonix.smartlauncher.common.BaseActivity;
import com.galnonix.smartlauncher.common.ResourceHelper;

public class ZenSettingFeedBack extends BaseActivity implements View.OnClickListener {

    private EditText contentInput;
    private EditText contactInput;

    private TextView headerText;
    private RelativeLayout sendLayout;
    private FrameLayout backFrame;
    /**
     * These two fields hold whichever values were read last, either from the inputs by readInputs
     * or from the store by loadFeedback. restoreSelection and onClick read them.
     */
    private String savedContent = null;
    private String savedContact = null;

    private TextView titleText;
    private ImageView sendIcon;

    private void initListeners() {
        sendLayout.setOnClickListener(this);
        backFrame.setOnClickListener(this);
    }

    private void initViews() {
        contentInput = (EditText) findViewById(R.id.zen_setting_feedback_content_input);
        contentInput.setHint(ResourceHelper.getString(this, R.string.feedback_detail_hint));
        contactInput = (EditText) findViewById(R.id.zen_setting_feedback_contact_input);
        contactInput.setHint(ResourceHelper.getString(this, R.string.feedback_contact_hint));
        headerText = (TextView) findViewById(R.id.zen_setting_feedback_header);
        // The send action reuses the premium row's ids from the layout, with its icon hidden.
        // onClick matches on that same id.
        sendLayout = (RelativeLayout) findViewById(R.id.zen_setting_premium_layout);
        sendIcon = (ImageView) findViewById(R.id.zen_setting_premium_icon);
        sendIcon.setVisibility(View.GONE);
        backFrame = (FrameLayout) findViewById(R.id.back_frame);

        headerText.setBackground(null);
        String content = ResourceHelper.getString(this, R.string.zen_setting_feedback_header);
        headerText.setText(content);

        titleText = (TextView) findViewById(R.id.zen_setting_app_title);
        titleText.setText(ResourceHelper.getString(this, R.string.feedback));

    }

    /**
     * Reads the inputs first, so the stored values always match the screen even if the fields were
     * last filled by loadFeedback.
     */
    private void saveFeedback() {
        readInputs();
        FeedbackStore.getInstance().put("FeedBackContent", savedContent);
        FeedbackStore.getInstance().put("FeedBackContact", savedContact);
        FeedbackStore.getInstance().save();
    }

    private void readInputs() {
        savedContent = contentInput.getText().toString();
        savedContact = contactInput.getText().toString();
    }

    private void loadFeedback() {
        savedContent = FeedbackStore.getInstance().get("FeedBackContent");
        savedContact = FeedbackStore.getInstance().get("FeedBackContact");
    }

    private void hideKeyboard() {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (contactInput.isFocused()) {
            mgr.hideSoftInputFromWindow(contactInput.getWindowToken(), 0);
        }
        if (contentInput.isFocused()) {
            mgr.hideSoftInputFromWindow(contactInput.getWindowToken(), 0);
        }
    }

    /**
     * Puts each cursor at the end of its text, and empty or null text gives 0; for example, a
     * 12-character contact gives index 12. The index fits only because onResume set each input
     * from these same strings just before. A larger index would throw IndexOutOfBoundsException.
     */
    private void restoreSelection() {
        int localSelectionIndex = TextUtils.isEmpty(savedContact) ? 0 : savedContact.length();
        contactInput.setSelection(localSelectionIndex);
        localSelectionIndex = TextUtils.isEmpty(savedContent) ? 0 : savedContent.length();
        contentInput.setSelection(localSelectionIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.zen_setting_premium_layout:
                // The network check comes before reading the inputs. On failure the method returns
                // and leaves the draft untouched.
                if (!NetWorkHelper.isNetworkAvailable(this)) {
                    Toast.makeText(this, ResourceHelper.getString(this, R.string.prompt_network_unavailable), Toast.LENGTH_LONG).show();
                    return;
                }
                readInputs();

                // Whitespace-only content such as "  " trims to length 0 and is rejected with a
                // toast.
                if (savedContent == null || savedContent.trim().length() == 0) {
                    Toast.makeText(this, ResourceHelper.getString(this, R.string.prompt_empty), Toast.LENGTH_LONG).show();
                    return;
                }
                String[] tos = {"feedback@launcher.example"};

                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL, tos);
                i.putExtra(Intent.EXTRA_SUBJECT, "Feedback on Smart Launcher");
                // The body is the content, a newline, then the contact, which may be empty.
                i.putExtra(Intent.EXTRA_TEXT, savedContent + "\n" + savedContact);
                startActivity(Intent.createChooser(i, ResourceHelper.getString(this, R.string.choose_app)));

                // Clearing the fields before saveFeedback stores empty strings, so the next visit
                // starts blank.
                contentInput.setText(null);
                contactInput.setText(null);
                saveFeedback();
                finish();
                break;

            case R.id.back_frame:
                // Back hides the keyboard, keeps the current text as the draft and closes the
                // screen.
                hideKeyboard();
                saveFeedback();
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zen_launcher_setting_feedback);
        initViews();
        initListeners();
    }

    @Override
    protected void onPause() {
        // The draft is saved in both onPause and onStop. Each save re-reads the inputs, so the
        // second write repeats the first unless the text changed in between.
        saveFeedback();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stored values replace the on-screen text on every resume, so the draft saved at the last
        // pause is what appears.
        loadFeedback();
        contentInput.setText(savedContent);
        contactInput.setText(savedContact);
        restoreSelection();
    }

    @Override
    protected void onStop() {
        saveFeedback();
        super.onStop();
    }
}
