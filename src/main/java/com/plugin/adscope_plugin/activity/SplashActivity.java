/*
 * Shows a full-screen BeiZis splash ad in its own activity, which AdscopePlugin starts with a
 * splash id, a countdown length and a Flutter asset path for the bottom image. onCreate builds the
 * SplashAd with a listener that reports each ad stage to Dart through AdscopePlugin's static event
 * sink. The activity finishes when the ad fails to load, or when it closes while the activity is
 * in the foreground. The canJumpImmediately flag, shared by onResume, onPause and
 * jumpWhenCanClick, delays finishing until the user is back when the ad closed during a pause.
 */
package com.plugin.adscope_plugin.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.gyf.immersionbar.ImmersionBar;
import com.plugin.adscope_plugin.AdscopePlugin;
import com.plugin.adscope_plugin.R;

import io.flutter.embedding.engine.loader.FlutterLoader;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends AppCompatActivity {
    private FrameLayout adsParent;
    private SplashAd splashAd;
    private String id;
    private String TAG = "SplashAd";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the transparent status bar and non-fitting window apply to
        // the splash layout.
        setBarScreen();
        setContentView(R.layout.activity_splash);
        Log.i("splash","ocreate");
        adsParent = findViewById(R.id.adsFl);
        // 开发者提供的广告id
        Intent  data=getIntent();
        id = data.getStringExtra("splashId");
        String icon=data.getStringExtra("splashFilePath");
        ImageView bottomIconView =findViewById(R.id.bottomIcon);
        // AssetToBitmap returns null on any failure, and the image view is then left empty.
        bottomIconView.setImageBitmap(AssetToBitmap(icon));
        // A launch without a "time" extra falls back to 5000.
        int millis = data.getIntExtra("time",5000);
        Log.i("splash","ocreate1=="+millis+"splashId===>"+id);
        splashAd = new SplashAd(this, adsParent, null, id, new AdListener() {
            @Override
            public void onAdLoaded() {
                sendEvent("onAdLoaded","1","onAdLoaded");
                Log.i("BeiZisDemo", "onAdLoaded");
            }

            @Override
            public void onAdShown() {
                sendEvent("onAdShown","2","onAdShown");
                Log.i("BeiZisDemo", "onAdShown");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Code "999" marks load failure, and the SDK's numeric reason is passed along only
                // inside the message text.
                sendEvent("onAdFailed","999","加载失败-onAdFailed===>详情请根据code:("+i+") 在官方文档查询");
                Log.i("BeiZisDemo", "onAdFailedToLoad:" + i);
               // Load failure finishes at once, without the foreground check used on close.
               jump();
            }

            @Override
            public void onAdClosed() {
                sendEvent("onAdClosed","3","onAdClosed");
                Log.i("BeiZisDemo", "onAdClosed");
                // Closing goes through the foreground check instead of finishing directly.
                jumpWhenCanClick();
            }

            @Override
            public void onAdTick(long l) {
                sendEvent("onAdTick","5","onAdTick millisUnitFinished == "+l);
                Log.i("BeiZisDemo", "onAdTick millisUnitFinished == " + l);
            }

            @Override
            public void onAdClicked() {
                sendEvent("onAdClick","4","onAdClick");
                Log.i("BeiZisDemo", "onAdClick");
            }
        }, millis);

        splashAd.setSplashClickEyeListener(new SplashAd.SplashClickEyeListener() {
            @Override
            public void onSplashClickEyeAnimationFinish() {
                Log.i("BeiZisDemo", "onSplashClickEyeAnimationFinish");
            }

            @Override
            public void isSupportSplashClickEye(boolean b) {
                Log.i("BeiZisDemo", "isSupportSplashClickEye isSupport == " + b);
            }
        });
    }
    /**
     * Sends through the static sink that AdscopePlugin sets when Dart listens; until then the
     * event is dropped.
     */
    private void sendEvent(String callType,String code,String msg) {
        // A new map is built for each event, and its "type" is always this class's TAG,
        // "SplashAd".
        Map<String,Object> map =new HashMap<>();
        map.put("type",TAG);
        map.put("callType",callType);
        map.put("code",code);
        map.put("msg",msg);
        if (AdscopePlugin.getEventSink() != null) AdscopePlugin.getEventSink().success(map);
    }
    private Bitmap AssetToBitmap(String path){
        Bitmap image=null;
        try {
            // From API 24 up the asset is opened straight from "flutter_assets/" plus the path;
            // below that FlutterLoader maps the path to its lookup key and the file is opened
            // through a descriptor. Any exception is printed and yields null.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                try (InputStream in = getApplicationContext().getAssets().open("flutter_assets/"+path)) {
                    image = BitmapFactory.decodeStream(in);
                }
            }else {
                final FlutterLoader flutterLoader = FlutterLoader.getInstance();
                final String assetName =
                        flutterLoader.getLookupKeyForAsset(path);
                try (AssetFileDescriptor fd = getApplicationContext().getAssets().openFd(assetName)) {
                    image=BitmapFactory.decodeStream(fd.createInputStream());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
       return image;
    }

    public void setBarScreen() {
        ImmersionBar bar = ImmersionBar.with(this)
                .fitsSystemWindows(false) // 设置view不为系统预留出空间
                .transparentStatusBar();  //透明状态栏，不写默认透明色
        // isBarDarkFont returns false here, so dark status-bar text applies only if a subclass
        // overrides it.
        if (isBarDarkFont()) {
            bar.statusBarDarkFont(true, 0.2f); // 状态栏字体是深色，不写默认为亮色
        }
        bar.init();
    }

    /**
     * 状态栏字体是否为深色。
     */
    public boolean isBarDarkFont() {
        return false;
    }

    /**
     * It is false until the first onResume, true while the activity is in the foreground, and
     * false again after onPause, apart from the change made in jumpWhenCanClick.
     */
    public boolean canJumpImmediately = false;

    /**
     * Trace: if the ad closes while resumed, the flag is true and the activity finishes. If it
     * closes while paused, for example after a click that opens another screen, the flag becomes
     * true, and the next onResume finds it true and finishes.
     */
    private void jumpWhenCanClick() {
        Log.d("BeiZisDemo","jumpWhenCanClick canJumpImmediately== "+canJumpImmediately);
        if (canJumpImmediately) {
            this.finish();
        } else {
            canJumpImmediately = true;
        }

    }

    protected void onResume() {
        super.onResume();
        Log.d("BeiZisDemo","onResume canJumpImmediately== "+canJumpImmediately);
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        // Set after the check, so the first onResume only arms the flag and never finishes.
        canJumpImmediately = true;
    }

    protected void onPause() {
        super.onPause();
        Log.d("BeiZisDemo","onPause canJumpImmediately== "+canJumpImmediately);
        // Clearing the flag makes a close during the pause wait for the next onResume.
        canJumpImmediately = false;
    }


    private void jump() {
        finish();
    }

    protected void onDestroy() {
        if (splashAd != null) {
            // Cancels the ad with this activity when it is destroyed, whether it finished or was
            // closed by the system.
            splashAd.cancel(this);
        }
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //  不允许物理或虚拟键返回键跳转，防止跳过开机广告
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true consumes the event, so back does not leave the splash screen before
            // the ad flow finishes it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
