/*
 * Settings screen with entries for rating, language choice, feedback and version info. Each resume
 * plays a shrinking "hand tap" animation. When it ends, a runnable on a single background thread
 * counts index up and posts messages to a main-thread handler, which fills five stars one by one
 * and then scales in a notice. cancelScaleAnimation empties the stars and resets index so the
 * sequence can play again. Confirming a different language saves it, updates the resource
 * configuration, broadcasts the finish action and restarts the application.
 */
package com.driver.nz.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.driver.nz.Constants;
import com.driver.nz.R;
import com.driver.nz.component.CustomAlertDialog;
import com.driver.nz.listener.ToastAdListener;
import com.driver.nz.util.SharepreferenceUtil;
import com.driver.nz.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SettingsActivity extends BaseActivity {

	private CustomAlertDialog mAlertDialog;	

	private AdView mAdView;
	
	private ImageView mIvHand;
	private ImageView iv_star1,iv_star2,iv_star3,iv_star4,iv_star5;
	private TextView tv_notice2;
	
	/**
	 * Hand animation: it shrinks from full size to 80% on both axes around the view's top-left
	 * corner, and its end starts the star sequence.
	 */
	private ScaleAnimation scaleAnimation;
	/**
	 * Notice animation: it grows from nothing to full size around the view's centre.
	 */
	private ScaleAnimation scaleAnimation2;
	/**
	 * Created in onCreate on the main thread, so its messages run on the UI thread, the only place
	 * where the star views may be changed.
	 */
	private AnimationHandler animationHandler;
	private AnimationThread animationThread;
	/**
	 * A single-thread executor runs queued star sequences one after another, never at the same
	 * time.
	 */
	private ExecutorService mPoolExecutor;
	
	/**
	 * Next step to post, from 1 to 7. AnimationThread stops at 7 and cancelScaleAnimation resets
	 * it to 1 so the sequence can replay.
	 */
	private int index = 1;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		
		setTitle(getString(R.string.setting_title));
		
		showBack();
		setBackListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cancelScaleAnimation(); //取消动画
				finish();
			}
		});

		mAdView = (AdView)findViewById(R.id.adView);
		mAdView.setAdListener(new ToastAdListener(this));
		mAdView.loadAd(new AdRequest.Builder().build());
		
		/*声明控件*/
		mIvHand = (ImageView) findViewById(R.id.iv_hand);
		iv_star1 = (ImageView) findViewById(R.id.iv_star1);
		iv_star2 = (ImageView) findViewById(R.id.iv_star2);
		iv_star3 = (ImageView) findViewById(R.id.iv_star3);
		iv_star4 = (ImageView) findViewById(R.id.iv_star4);
		iv_star5 = (ImageView) findViewById(R.id.iv_star5);
		tv_notice2 = (TextView) findViewById(R.id.tv_notice2);
		
		animationHandler = new AnimationHandler();
		animationThread = new AnimationThread();
		mPoolExecutor = Executors.newSingleThreadExecutor();
		
		scaleAnimation = new ScaleAnimation(1, 0.8f,1,0.8f,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0);
				scaleAnimation.setDuration(500);
				scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						// Each end of the hand animation queues the same runnable again, and if
						// index is already 7 it returns at once, so the stars only refill after
						// cancelScaleAnimation resets index.
						mPoolExecutor.execute(animationThread); //手掌点击图片动画完成后才开始星星动画
						
					}
				});
				
		scaleAnimation2 = new ScaleAnimation(0, 1,0,1,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
				scaleAnimation2.setDuration(500);
				scaleAnimation2.setFillAfter(true);   //此项用于保持放大后的状态
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from version info or feedback, which reset
		// the stars beforehand.
		startScaleAnimation();
		
		mAdView.resume();
	}

	public void cancelScaleAnimation() {   //取消动画并且设置星星背景图片
		// isInitialized guards against cancelling an animation that has never been set up on a
		// view.
		if (scaleAnimation != null && scaleAnimation.isInitialized()) {
			scaleAnimation.cancel();
		}
		if (scaleAnimation2 != null && scaleAnimation2.isInitialized()) {
			scaleAnimation2.cancel();
		}
		
		if (iv_star1 != null) {
			iv_star1.setBackgroundResource(R.drawable.star_empty);
		}
		if (iv_star2 != null) {
			iv_star2.setBackgroundResource(R.drawable.star_empty);
		}
		if (iv_star3 != null) {
			iv_star3.setBackgroundResource(R.drawable.star_empty);
		}
		if (iv_star4 != null) {
			iv_star4.setBackgroundResource(R.drawable.star_empty);
		}
		if (iv_star5 != null) {
			iv_star5.setBackgroundResource(R.drawable.star_empty);
		}
		
		if (tv_notice2 != null) {
			tv_notice2.setVisibility(View.INVISIBLE);
		}
		
		// Resetting to 1 lets the next star sequence post steps 1 through 6 again.
		index = 1;
	}
	
	/**
	 * 开始缩放动画（手掌点击按钮动画）
	 */
	public void startScaleAnimation() {
		// Clearing first detaches any earlier animation before scaleAnimation is attached and
		// restarted from the beginning.
		mIvHand.clearAnimation();
		mIvHand.setAnimation(scaleAnimation);
		scaleAnimation.start();
	}
	
	@Override
	public void onDestroy() {
		if (mPoolExecutor != null) {
			// shutdown rejects new runs but lets a sequence already running finish.
			mPoolExecutor.shutdown(); //务必在退出时释放动画线程池
		}
		mAdView.destroy();
		super.onDestroy();
	}
	
	public void toRate(View view) {
		Util.startGooglePlayOrByBrowser(getApplicationContext(), getPackageName());

	}

	public void toLanage(View view) {
    	showLanguageDialog(getString(R.string.setting_language));
	}

	public void toFeedback(View view) {
		// Resetting before leaving means the stars replay from empty when onResume restarts the
		// hand animation.
		cancelScaleAnimation(); //取消动画
		Intent feedbackIntent=new Intent(android.content.Intent.ACTION_SEND);
		String[] tos={"support@mail.example"};
		    feedbackIntent.putExtra(android.content.Intent.EXTRA_EMAIL, tos);
		    // The message/rfc822 type makes the chooser offer email apps, with the address array
		    // as recipients.
		    feedbackIntent.setType("message/rfc822");
		    startActivity(Intent.createChooser(feedbackIntent, "发送")); 
	}
	public void toVersinInfo(View view) {
		cancelScaleAnimation(); //取消动画
		Intent i = new Intent(this, VersionInfoActivity.class);
		startActivity(i);

	}
	
	/**
	 * Opens the language dialog with the radio button for the stored language pre-checked; a
	 * stored value that matches no constant leaves every button unchecked.
	 */
	private void showLanguageDialog(String title){
		
		mAlertDialog = CustomAlertDialog.create(this, R.layout.language_alert_dialog);
		
		mAlertDialog.setTitle(title);
		
		// Read once when the dialog opens and captured by the confirm listener for the "unchanged"
		// check below.
		int pre_language_type = SharepreferenceUtil.readLanguageInfo(getApplicationContext());
		if(pre_language_type == Constants.LANGUAGE_LOCAL){
			RadioButton radio = (RadioButton)mAlertDialog.findViewById(R.id.radio_auto);
			radio.setChecked(true);
		}else if(Constants.LANGUAGE_SIMPLE_CHINESE == pre_language_type){
			RadioButton radio = (RadioButton)mAlertDialog.findViewById(R.id.radio_zh);
			radio.setChecked(true);
		}else if(Constants.LANGUAGE_EN == pre_language_type){
			RadioButton radio = (RadioButton)mAlertDialog.findViewById(R.id.radio_en);
			radio.setChecked(true);
		}
    	
    	mAlertDialog.setOnConfirmClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RadioGroup group = (RadioGroup)mAlertDialog.findViewById(R.id.alert_dialog__radio_group);
				
		    	Resources resources = getResources();
		    	Configuration config = resources.getConfiguration();
		    	DisplayMetrics dm = resources.getDisplayMetrics();
		    	
				
				// When the group is missing, confirming does nothing and the dialog stays open.
				if (group != null) {
					int buttonid = group.getCheckedRadioButtonId();
					
					// Picking the language that is already stored closes the dialog without a
					// restart.
					if ((buttonid == R.id.radio_en && pre_language_type == Constants.LANGUAGE_EN)
							|| (buttonid == R.id.radio_zh && pre_language_type == Constants.LANGUAGE_SIMPLE_CHINESE)
							|| (buttonid == R.id.radio_auto && pre_language_type == Constants.LANGUAGE_LOCAL)) {
						// no need to change
						mAlertDialog.dismiss();
						return;
					}
					// Each branch saves the choice first and then sets the locale. With nothing
					// checked the id is -1, no branch matches, and the unchanged configuration is
					// still applied before the restart.
					if (buttonid == R.id.radio_en) {
						SharepreferenceUtil.writeLanguageInfo(getApplicationContext(), Constants.LANGUAGE_EN);
						
						config.locale = Locale.ENGLISH;
						
					} else if (buttonid == R.id.radio_zh) {
						SharepreferenceUtil.writeLanguageInfo(getApplicationContext(), Constants.LANGUAGE_SIMPLE_CHINESE);
						config.locale = Locale.SIMPLIFIED_CHINESE;
						
					} else if (buttonid == R.id.radio_auto) {
						SharepreferenceUtil.writeLanguageInfo(getApplicationContext(), Constants.LANGUAGE_LOCAL);
						
						// "Auto" takes the process default locale at the moment of confirming.
						config.locale = Locale.getDefault();
						
					} 
					
					resources.updateConfiguration(config, dm);
					
		    		// The broadcast closes every running BaseActivity that registered the
		    		// receiver, and then the application is restarted so screens rebuild with the
		    		// new locale.
		    		Intent i = new Intent(finish_br_name);
		    		sendBroadcast(i);
		    		Util.restartApplication(getApplicationContext());
				}
				
			}
		});
    	
    	mAlertDialog.show();
	} 
	@Override
	protected void onPause() {
		super.onPause();
		mAdView.pause();
	}
	
	/**
	 * Runs on the main looper because it is built with the no-argument constructor on the UI
	 * thread; each message's "index" picks one step of the star sequence.
	 */
	class AnimationHandler extends Handler{
		
		public AnimationHandler() {
			
		}
		
		public AnimationHandler(Looper L) {
			super(L);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
			// This local shadows the field and holds the step sent in the message: values 1 to 5
			// fill the matching star, 6 plays the notice animation, and any other value is
			// ignored.
			int index = b.getInt("index");
			switch (index) {
			case 1:
				iv_star1.setBackgroundResource(R.drawable.star_full);
				break;
			case 2:
				iv_star2.setBackgroundResource(R.drawable.star_full); 
				break;
			case 3:
				iv_star3.setBackgroundResource(R.drawable.star_full); 
				break;
			case 4:
				iv_star4.setBackgroundResource(R.drawable.star_full); 
				break;
			case 5:
				iv_star5.setBackgroundResource(R.drawable.star_full); 
				break;
			case 6:
				// Clearing, attaching and then startNow restarts the notice animation from zero
				// size even if it played earlier.
				tv_notice2.clearAnimation();
				tv_notice2.setAnimation(scaleAnimation2);
				scaleAnimation2.startNow();
				tv_notice2.setVisibility(View.VISIBLE);         //必须在最后一个动画播放完毕后再设置为可见默认为不可见
				break;

			default:
				break;
			}

		}
	}
	
	/**
	 * Steps index from its current value up to 6, one message every 100 ms. Starting from 1 it
	 * posts 1 through 6 in about 600 ms and leaves index at 7, which ends the loop.
	 */
	class AnimationThread implements Runnable{

		@Override
		public void run() {
			while(index < 7){
				try {
					 Thread.sleep(100);
				} catch (InterruptedException e) {
					// An interrupted sleep is only printed, and the step is still posted.
					e.printStackTrace();
				}
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putInt("index",index );
				msg.setData(b);
				// The bundle already holds the value from before the increment, so the handler
				// gets the step just taken while the loop moves on to the next one.
				index++;
				animationHandler.sendMessage(msg);
			}
		}
	}	   
}
