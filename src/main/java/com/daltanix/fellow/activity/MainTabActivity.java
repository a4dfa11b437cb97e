/*
 * Hosts a five-tab bottom bar whose tabs each load a fragment into one shared container. It also
 * listens on the in-process local broadcast bus for two actions. One clears the session token and
 * restarts the flow at the login screen; the other reads message titles aloud through
 * text-to-speech. onCreate binds views, builds the tabs, registers the close receiver, creates the
 * speech engine and then registers the speech receiver. onDestroy shuts the engine down and
 * unregisters both receivers. lastMessageId carries over between speech broadcasts, so the same id
 * arriving twice in a row is spoken once.
 */
package com.daltanix.fellow.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.TabHost;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTabHost;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltanix.fellow.R;
import com.daltanix.fellow.fragment.HomePageFragment;
import com.daltanix.fellow.fragment.IncomeMonthSummaryFragment;
import com.daltanix.fellow.fragment.MemberSummaryFragment;
import com.daltanix.fellow.fragment.MyFragment;
import com.daltanix.fellow.fragment.OrderSummaryFragment;
import com.daltanix.fellow.util.ActivityJumper;
import com.daltanix.fellow.util.SessionUtils;
import com.daltanix.fellow.view.TextBelowImageView;

import java.util.Locale;
import java.util.Random;

public class MainTabActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    /**
     * Filled by ButterKnife.bind in onCreate, so it is null until that call and setTabs must run
     * after it.
     */
    @BindView(android.R.id.tabhost)
    FragmentTabHost tabHost;
    private CloseAppBroadcastReceiver closeAppBroadcastReceiver;
    private TTSBroadcastReceiver ttsBroadcastReceiver;

    private LocalBroadcastManager ttsManager;
    private LocalBroadcastManager closeAppManager;

    /**
     * Both actions are registered through LocalBroadcastManager, so only broadcasts sent through
     * that manager inside this process reach the receivers.
     */
    public static final String CLOSE_BROADCAST_ACTION = "com.daltanix.club.CLOSE_APP";
    public static final String TTS_ACTION = "com.daltanix.club.TTS";


    /**
     * Starts at 0, so a speech broadcast whose message id is 0 is skipped even on its first
     * arrival.
     */
    private int lastMessageId;


    /**
     * The tab tags also go into each tab fragment's arguments under "web_type", except for the
     * "my" tab, which gets no arguments.
     */
    public static final String TAG_HOME = "home";
    public static final String TAG_MEMBERSHIP = "membership";
    public static final String TAG_FELLOW = "fellow";
    public static final String TAG_EXCHANGE = "exchange";
    private static final String TAG_MY = "my";

    private TextToSpeech textToSpeech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        ButterKnife.bind(this);
        setTabs();
        init();
        // The activity serves as both context and init listener, so onInit receives the engine
        // status; the engine exists before initTTS registers the receiver that uses it.
        textToSpeech = new TextToSpeech(MainTabActivity.this, MainTabActivity.this);
        initTTS();
    }

    private void initTTS() {
        ttsManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TTS_ACTION);
        ttsBroadcastReceiver = new TTSBroadcastReceiver();
        ttsManager.registerReceiver(ttsBroadcastReceiver, intentFilter);
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // A missing or unsupported language only shows a toast; speak calls still go to the
            // engine afterwards.
            int result = textToSpeech.setLanguage(Locale.CHINESE);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(MainTabActivity.this, "数据丢失或不支持", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop and shutdown release the speech engine, and both receivers are unregistered so no
        // broadcast reaches this activity after it is destroyed.
        textToSpeech.stop();
        textToSpeech.shutdown();
        ttsManager.unregisterReceiver(ttsBroadcastReceiver);
        closeAppManager.unregisterReceiver(closeAppBroadcastReceiver);
    }

    private void setTabs() {
        // setup must come before any addTab; every tab's fragment is placed in
        // activity_home_container.
        tabHost.setup(this, getSupportFragmentManager(), R.id.activity_home_container);
        TabHost.TabSpec home = tabHost.newTabSpec(TAG_HOME);
        TabHost.TabSpec membership = tabHost.newTabSpec(TAG_MEMBERSHIP);
        TabHost.TabSpec fellow = tabHost.newTabSpec(TAG_FELLOW);
        TabHost.TabSpec exchange = tabHost.newTabSpec(TAG_EXCHANGE);
        TabHost.TabSpec my = tabHost.newTabSpec(TAG_MY);
        TextBelowImageView homeIndicator = new TextBelowImageView(this);
        TextBelowImageView membershipIndicator = new TextBelowImageView(this);
        TextBelowImageView fellowIndicator = new TextBelowImageView(this);
        TextBelowImageView exchangeIndicator = new TextBelowImageView(this);
        TextBelowImageView myIndicator = new TextBelowImageView(this);
        homeIndicator.setIcon(R.drawable.tab_home_selector)
                .setText(getString(R.string.home))
                .setTextSize(R.dimen.text_tab_size);
        membershipIndicator.setIcon(R.drawable.tab_membership_selector)
                .setText(getString(R.string.membership))
                .setTextSize(R.dimen.text_tab_size);
        // The "fellow" tab is labelled with the income string and later loads
        // IncomeMonthSummaryFragment.
        fellowIndicator.setIcon(R.drawable.tab_fellow_selector)
                .setText(getString(R.string.income))
                .setTextSize(R.dimen.text_tab_size);
        exchangeIndicator.setIcon(R.drawable.tab_exchange_selector)
                .setText(getString(R.string.exchange))
                .setTextSize(R.dimen.text_tab_size);
        myIndicator.setIcon(R.drawable.tab_my_selector)
                .setText(getString(R.string.my))
                .setTextSize(R.dimen.text_tab_size);
        home.setIndicator(homeIndicator);
        membership.setIndicator(membershipIndicator);
        fellow.setIndicator(fellowIndicator);
        exchange.setIndicator(exchangeIndicator);
        my.setIndicator(myIndicator);
        // Tabs are added as home, membership, exchange, fellow, my, so exchange appears before
        // fellow in the bar. Home gets a null title and "my" gets no bundle at all.
        tabHost.addTab(home, HomePageFragment.class, getBundle(null, TAG_HOME));
        tabHost.addTab(membership, MemberSummaryFragment.class, getBundle(getString(R.string.membership), TAG_MEMBERSHIP));
        tabHost.addTab(exchange, OrderSummaryFragment.class, getBundle(getString(R.string.exchange), TAG_EXCHANGE));
        tabHost.addTab(fellow, IncomeMonthSummaryFragment.class, getBundle(getString(R.string.income), TAG_FELLOW));
        tabHost.addTab(my, MyFragment.class, null);
        tabHost.setCurrentTabByTag(TAG_HOME);
    }

    /**
     * Stores the title under "web_title" and the tag under "web_type". The title may be null, as
     * it is for the home tab.
     */
    private Bundle getBundle(String title, String tag) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("web_title", title);
        bundle.putSerializable("web_type", tag);
        return bundle;
    }

    private void init() {
        // getInstance returns the app-wide manager, so closeAppManager and ttsManager refer to the
        // same object.
        closeAppManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CLOSE_BROADCAST_ACTION);
        closeAppBroadcastReceiver = new CloseAppBroadcastReceiver();
        closeAppManager.registerReceiver(closeAppBroadcastReceiver, intentFilter);
    }

    class CloseAppBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The token is removed first, then the receiver jumps to a new MainTabActivity and
            // then to LoginActivity before finishing this instance.
            SessionUtils.removeToken();
            new ActivityJumper(MainTabActivity.this).to(MainTabActivity.class).jump();
            new ActivityJumper(MainTabActivity.this).to(LoginActivity.class).jump();
            finish();
        }
    }

    class TTSBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the id extra yields -1.
            int msgId = intent.getIntExtra("KEY_MESSAGE_ID", -1);
            Log.e("tts msgId", msgId + "---------------------------------");
            // Skip repeated broadcasts of the same message
            if (lastMessageId != msgId) {
                String text = intent.getStringExtra("KEY_MESSAGE_TITLE");
                // QUEUE_ADD places the text after any speech already playing instead of cutting it
                // off; the utterance id is a random integer turned into a string.
                textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, new Random().nextInt() + "");
                Log.e("tts", text + "---------------------------------");
                Log.e("tts lastMessageId", lastMessageId + "---------------------------------");
                Log.e("tts msgId", msgId + "---------------------------------");
                // Only the last id is remembered, so ids 5, 5, 6, 5 are spoken as 5, 6, 5.
                lastMessageId = msgId;
            }
        }
    }

}
