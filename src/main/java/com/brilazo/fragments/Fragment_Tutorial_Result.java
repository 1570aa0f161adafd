/*
 * Shows a tutorial result screen that animates a disabled seek bar from 0 up to a percentage
 * derived from the stored "qttKo" count, with a label that follows the thumb. onCreateView finds
 * the views, sets fonts and listeners and reads the count, and onResume schedules the animation
 * half a second later. Each animated value goes through the seek bar's change listener into
 * setProgress, which rewrites and moves the label. Next and repeat start disabled and are enabled
 * when the animation reaches its final value, or only next when the percentage is zero.
 */
package com.brilazo.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brilazo.desconecta2.MainActivity;
import com.brilazo.desconecta2.R;
import com.nineoldandroids.animation.ValueAnimator;

public class Fragment_Tutorial_Result extends Fragment{

	View view;
	MainActivity activity;
	
	Button next;
	Button repeat;

	SeekBar seekbar;
	TextView progressText;
	/**
	 * Read from the activity's preferences in onCreateView, defaulting to 0 when the key is
	 * absent; it drives the target percentage.
	 */
	int qttKo = 0;
	
	TextView texto;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view 			= inflater.inflate(R.layout.fragment_tutorial_result, container, false);
		
		activity 		= (MainActivity) getActivity();
		// Reports this screen to the activity as fragment number 7.
		activity.setNumFragment(7);
		qttKo			= activity.getPrefs().getInt("qttKo", 0);
		
		seekbar			= (SeekBar) view.findViewById(R.id.seekBarDistance);
		// The bar is display only, so the user cannot drag it; its progress changes come from the
		// animation.
		seekbar.setEnabled(false);
		
		texto		= (TextView) view.findViewById(R.id.texto);
		texto.setTypeface(activity.getTipoLight());
		
		progressText= (TextView) view.findViewById(R.id.level);
		progressText.setTypeface(activity.getTipoLight());
		
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) { }
			public void onStartTrackingTouch(SeekBar seekBar) { }
			// Also fires for programmatic setProgress calls, so every animation frame updates the
			// label text and position.
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) { setProgress(progress); }
		});

		
		next			= (Button) view.findViewById(R.id.btnempezar);
		next.setTypeface(activity.getTipoLight());
		// Stays disabled until startAnimationSeekBar finishes, so the user cannot leave before the
		// result is shown.
		next.setEnabled(false);
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.v("Anim", "next onClick");
				activity.nextTutorial();
			}
		});
		
		repeat			= (Button) view.findViewById(R.id.btnrepetir);
		repeat.setTypeface(activity.getTipoLight());
		repeat.setEnabled(false);
		repeat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.setFragmentTutorialQuiz();
				
			}
		});

		
		return view;
	}
	
	@Override
	public void onResume() {
		
		 // The Handler is created on the main thread, so the runnable runs on the UI thread; the
		 // animation is scheduled again on every resume and replays from 0.
		 Handler handler = new Handler();
		 handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startAnimationSeekBar();
			}
		 }, 500);
		 
		 super.onResume();
	}
	

	private void startAnimationSeekBar() {
		
		// Integer division scales the count to a percentage of 12: qttKo 6 gives 600/12 = 50,
		// qttKo 1 gives 8, qttKo 12 gives 100.
		final int valorAnim	= (qttKo*100)/12;
		
		if (valorAnim>0){
			ValueAnimator anim = ValueAnimator.ofInt(0, valorAnim);
	
			// Only targets above 50 get the longer two-second run, so 50 itself animates in one
			// second.
			if (valorAnim>50)	anim.setDuration(2000);
			else						anim.setDuration(1000);
			
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					int animProgress = (Integer)animation.getAnimatedValue();
					
					seekbar.setProgress(animProgress);
					
					// The buttons unlock only on the frame whose value equals the target, which is
					// the animation's last frame.
					if (animProgress==valorAnim){
						next.setVisibility(View.VISIBLE);
						next.setEnabled(true);
						repeat.setEnabled(true);
					}
				}
			});
			anim.start();
		}
		else{
			// With a zero target no animation runs and the change listener never fires, so the
			// label is positioned and set to "0%" here; repeat stays disabled in this case.
			RelativeLayout.LayoutParams lp 	= (RelativeLayout.LayoutParams) progressText.getLayoutParams();
			// Thumb x position: left + width * progress / max; for example left 40, right 440,
			// progress 50, max 100 gives 40 + 400 * 50 / 100 = 240.
			int seek_label_pos 	= seekbar.getLeft()+((seekbar.getRight()-seekbar.getLeft())*seekbar.getProgress()/seekbar.getMax());
			
			lp.setMargins(seek_label_pos-10, lp.topMargin, lp.rightMargin, lp.bottomMargin);
			progressText.setLayoutParams(lp);
			
			progressText.setText("0%");
			
			next.setVisibility(View.VISIBLE);
			next.setEnabled(true);

		}
	}
	
	@SuppressLint("NewApi")
	private void setProgress(int progress) {
		String what_to_say = String.valueOf(progress);
		progressText.setText(what_to_say  + "%");
		
		int seek_label_pos = seekbar.getLeft()+((seekbar.getRight()-seekbar.getLeft())*seekbar.getProgress()/seekbar.getMax());
		
		// One-digit labels shift 20 pixels left of the thumb position and longer ones 30, since
		// wider text needs a larger offset to sit over the thumb.
		if (progress<=9){
			// setX is only available from Honeycomb; older versions move the label through its
			// RelativeLayout left margin instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				progressText.setX(seek_label_pos-20);
			}
			else{
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) progressText.getLayoutParams();
				lp.setMargins(seek_label_pos-20, lp.topMargin, lp.rightMargin, lp.bottomMargin);
				progressText.setLayoutParams(lp);
			}
		}
		else{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				progressText.setX(seek_label_pos-30);
			}
			else{
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) progressText.getLayoutParams();
				lp.setMargins(seek_label_pos-30, lp.topMargin, lp.rightMargin, lp.bottomMargin);
				progressText.setLayoutParams(lp);
			}
		}
	}
	
	
	

}
