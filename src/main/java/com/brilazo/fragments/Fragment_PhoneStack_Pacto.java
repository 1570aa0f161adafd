/*
 * Times a pact. The length comes from MainActivity, is shown as hours and minutes and sets the
 * SeekArc maximum, and onResume starts a Timer task that advances the arc every 10 ms. A full arc
 * posts callFinish to the UI thread, which shows the success panel; the finish button shows the
 * failure panel instead. Each panel plays a sound, and the panel's own button hands control back
 * through activity.returnPhoneStack.
 */
package com.brilazo.fragments;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilazo.desconecta2.MainActivity;
import com.brilazo.desconecta2.R;
import com.brilazo.extendedeviews.SeekArc;

import java.util.Timer;
import java.util.TimerTask;

public class Fragment_PhoneStack_Pacto extends Fragment{

	MainActivity activity;
	View view;
	int maxPacto=0;
	private SeekArc mSeekArc;
	/**
	 * Count of 10 ms ticks so far, written on the timer thread and read by the runnable posted to
	 * the UI thread.
	 */
	int progress=0;
	/**
	 * A cancelled Timer cannot be rescheduled, so startPacto schedules on it only once, before
	 * the finish button, callFinish or onDestroyView can cancel it.
	 */
	Timer myTimer=new Timer();
	boolean pactoStarted = false;
	/** Frees each end-of-pact sound once it has played. */
	final MediaPlayer.OnCompletionListener releaseWhenDone = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer m) { m.release(); }
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_phonestack_pacto,
				container, false);

		activity = (MainActivity) getActivity();
		activity.setNumFragment(10);
		
		maxPacto = activity.getMaxPacto();
		mSeekArc = (SeekArc) view.findViewById(R.id.seekArc);

		if(activity.isIsldpi()){
			mSeekArc.setProgressWidth(5);
		}else{
			mSeekArc.setProgressWidth(10);
		}
		// At 100 ticks per second the length reads as seconds, e.g. maxPacto 5400 gives a maximum
		// of 540000, reached after about 90 minutes.
		mSeekArc.setMax(maxPacto*100);
		mSeekArc.setEnabled(false);
		
		TextView textoHoras =(TextView)view.findViewById(R.id.textohoras);
		textoHoras.setTypeface(activity.getTipoThin());
		
		TextView textoMinutos =(TextView)view.findViewById(R.id.textominutos);
		textoMinutos.setTypeface(activity.getTipoThin());
		
		TextView titHoras =(TextView)view.findViewById(R.id.tithoras);
		titHoras.setTypeface(activity.getTipoLight());
		
		TextView titMinutos =(TextView)view.findViewById(R.id.titminutos);
		titMinutos.setTypeface(activity.getTipoLight());
		
		// Leftover seconds are dropped: 5400 gives horas 1 and minutos (5400-3600)/60 = 30, shown
		// as "01" and "30".
		int horas=maxPacto/3600;
		int minutos=maxPacto-horas*3600;
		minutos=minutos/60;
		
		
		if(horas<10){
			textoHoras.setText("0"+horas);
		}else{
			textoHoras.setText(""+horas);
		}
		
		if(minutos<10){
			textoMinutos.setText("0"+minutos);
		}else{
			textoMinutos.setText(""+minutos);
		}
		
		Button finish= (Button) view.findViewById(R.id.finish);
		
		finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Giving up stops the ticks first, so no later tick can reach the full arc and
				// post callFinish over the failure panel.
				myTimer.cancel();
				showFinPhoneStack(false);
			}
		});
		
		
		return view;
	}
	
	@Override
	public void onResume()
	{
		startPacto();
		super.onResume();
	}

	private void startPacto() {
		// A later resume must not schedule a second task on the timer (progress would rise twice
		// as fast) nor on a timer already cancelled at the end of the pact.
		if (pactoStarted)
			return;
		pactoStarted = true;
		MyTimerTask myTask = new MyTimerTask();
		// First run at once, then every 10 ms at fixed delay, so slow runs add up and the real
		// duration can exceed maxPacto seconds.
		myTimer.schedule(myTask, 0, 10);
	}
	
	public void callFinish(){
		myTimer.cancel();
		showFinPhoneStack(true);
	}
	
	/**
	 * cumplido picks the image and sound; the sound is best effort, since a null player from
	 * MediaPlayer.create or a failed start lands in the catch and the panel is shown either way.
	 */
	private void showFinPhoneStack(boolean cumplido) {
		
		ImageView imagenFinPhone = (ImageView) view.findViewById(R.id.imagefinphone);
		
		if(cumplido){
			imagenFinPhone.setImageResource(R.drawable.phonestack_superado);
			try{
				MediaPlayer mp= MediaPlayer.create(activity,R.raw.sfx_fin_phonestack);
				mp.setOnCompletionListener(releaseWhenDone);
				mp.start();
			}catch(Exception e){
				//Ignorem si no podem reproduir
			}
		}else{
			imagenFinPhone.setImageResource(R.drawable.phonestack_nosuperado);
			
			try{
				MediaPlayer mp= MediaPlayer.create(activity,R.raw.error_juegos);
				mp.setOnCompletionListener(releaseWhenDone);
				mp.start();
			}catch(Exception e){
				//Ignorem si no podem reproduir
			}
		}
		
		RelativeLayout relFinPhoneStack = (RelativeLayout) view.findViewById(R.id.relfinpacto);
		
		Button finish=(Button) view.findViewById(R.id.finish2);
		finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myTimer.cancel();
				activity.returnPhoneStack(0, false, 0);
			}
		});
		
		relFinPhoneStack.setVisibility(View.VISIBLE);
		
		
	}
	
	@Override
	public void onDestroyView() {
		// Stops the ticks when the view goes, otherwise the task would keep posting updates for a
		// SeekArc no longer shown.
		myTimer.cancel();
		super.onDestroyView();
	}

	/**
	 * Runs on the Timer's own thread, so every view change is posted with runOnUiThread.
	 */
	class MyTimerTask extends TimerTask {
	

	@Override
	public void run() {
		
		if(progress<maxPacto*100){
			progress++;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mSeekArc.setProgress(progress);
				}
			});
		}else{
			// Once full, the task stops itself, so callFinish is posted once.
			cancel();
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					callFinish();
					
				}
			});
		}
		
		
	}
	}
}
