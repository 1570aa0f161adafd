/*
 * Counts elapsed competition time. A java.util.Timer task runs every 10 ms on a background thread,
 * fills a seek arc from 0 to 6000 ticks per nominal minute, and rolls the counts into seconds,
 * minutes and hours. Every view change is posted to the UI thread. The finish button stops the
 * timer, formats the elapsed time as hh:mm:ss, and stores it under "competitime" when it is
 * greater than the stored value before returning to the phone stack screen. The timer is created
 * with the fragment, started on the first resume, and cancelled when the view is destroyed.
 */
package com.brilazo.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brilazo.desconecta2.MainActivity;
import com.brilazo.desconecta2.R;
import com.brilazo.extendedeviews.SeekArc;

import java.util.Timer;
import java.util.TimerTask;

public class Fragment_PhoneStack_Competicion extends Fragment {
	
	MainActivity p;
	View view;
	
	/**
	 * Created once, in the constructor. A java.util.Timer that has been cancelled takes no new
	 * tasks.
	 */
	Timer myTimer;
	
	// The timer task is scheduled only once, even if the fragment is resumed again
	boolean pactoStarted = false;
	
	int seconds = 0;
	int minutes = 0;
	int hours = 0;
	int maxPacto = 0;
	/**
	 * Ticks within the current minute, 0 to 6000, also used as the arc's value. 100 ticks of 10 ms
	 * make one second.
	 */
	int progress = 0;
	
	private SeekArc mSeekArc;
	
	TextView textoHoras;
	TextView textoMinutos;
		
	public Fragment_PhoneStack_Competicion() {
		myTimer = new Timer();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_phonestack_pacto, container, false);
		p = (MainActivity) getActivity();
		p.setNumFragment(11);
		
		mSeekArc = (SeekArc)view.findViewById(R.id.seekArc);
		if (p.isIsldpi()) {
			mSeekArc.setProgressWidth(5);
		}
		else
			mSeekArc.setProgressWidth(10);
		// The max matches the 6000 ticks per minute, so the arc fills once each minute. It is
		// disabled so the user cannot drag it.
		mSeekArc.setMax(6000);
		mSeekArc.setEnabled(false);

		textoHoras = (TextView)view.findViewById(R.id.textohoras);
		textoHoras.setTypeface(p.getTipoThin());
		textoMinutos = (TextView)view.findViewById(R.id.textominutos);
		textoMinutos.setTypeface(p.getTipoThin());
		
		TextView titHoras = (TextView)view.findViewById(R.id.tithoras);
		titHoras.setTypeface(p.getTipoLight());
		TextView titMinutos = (TextView)view.findViewById(R.id.titminutos);
		titMinutos.setTypeface(p.getTipoLight());
		
		Button finish = (Button)view.findViewById(R.id.finish);
		finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myTimer.cancel();
				
				String lastTime = p.getPrefs().getString("competitime","00:00:00");
				
				String segons = "";
				if (seconds < 10)
					segons = "0" + seconds;
				else
					segons = "" + seconds;
				
				String minuts = "";
				if (minutes < 10)
					minuts = "0" + minutes;
				else
					minuts = "" + minutes;
				
				String hores = "";
				if (hours < 10)
					hores = "0" + hours;
				else
					hores = "" + hours;
				
				String actualTime = hores+":"+minuts+":"+segons;
				
				// Every field is two zero-padded digits, so string order matches time order while
				// hours stay below 100; for example "00:12:05" beats "00:09:59". The default
				// "00:00:00" means the first finished run is stored whenever no record exists.
				if (actualTime.compareTo(lastTime) > 0) {
					SharedPreferences.Editor editor = p.getPrefs().edit();
					editor.putString("competitime", actualTime);
					editor.commit();
				}
				
				p.returnPhoneStack(1,true,1);
			}
		});
		
		return view;
	}

	@Override
	public void onResume() {
		startPacto();
		super.onResume();
	}

	private void startPacto() {
		if (pactoStarted)
			return;
		pactoStarted = true;
		 MyTimerTask myTask = new MyTimerTask();
	     // Starts at once (delay 0) and repeats every 10 ms.
	     myTimer.schedule(myTask, 0, 10);
	}
	
	class MyTimerTask extends TimerTask {
		  @Override
		  public void run() {
			  // At progress 100, 200, up to 6000, one second is added each time, so seconds reach
			  // 60 at tick 6000. The next tick takes the else branch, sets seconds and progress
			  // back to 0 and adds a minute, so each minute spans 6001 ticks.
			  if (progress < 6000) {
				  progress++;
				  if (progress % 100 == 0) {
					  seconds++;
					  Log.v("Seconds", "Seconds in main="+seconds);
					  Log.v("Seconds", "Progres in main="+progress);
				  }
				  p.runOnUiThread(new Runnable(){
					  @Override
					  public void run() {
						  mSeekArc.setProgress(progress);
					  }
				  });
			  }
			  else {
				  Log.v("Seconds", "Seconds end of minuten="+seconds);
				  seconds = 0;
				  minutes ++;
				  // At 60 minutes, minutes wrap to 0, and the hour count goes up inside the UI
				  // runnable before both labels are redrawn.
				  if (minutes == 60) {
					  minutes = 0;
					   p.runOnUiThread(new Runnable(){
						  @Override
						  public void run() {
							  if (minutes < 10)
								  textoMinutos.setText("0"+minutes);
							  else
								  textoMinutos.setText(""+minutes);
							  hours++;
							  if (hours < 10)
								  textoHoras.setText("0"+hours);
							  else
								  textoHoras.setText(""+hours);
						  }
					  });
				  }
				  else {
					  p.runOnUiThread(new Runnable(){
						  @Override
						  public void run() {
							  if (minutes < 10)
								  textoMinutos.setText("0"+minutes);
							  else
								  textoMinutos.setText(""+minutes);
						  }
					  });
				  }
				  // The arc is redrawn empty once progress is set back to 0, ready for the next
				  // minute.
				  progress = 0;
				  p.runOnUiThread(new Runnable(){
					  @Override
					  public void run() {
						  mSeekArc.setProgress(progress);
					  }
				  });
			  }
		  }
	}

	public void backPress() {
		p.returnPhoneStack(1,true,1);
	}
	
	@Override
	public void onDestroyView() {
		// Cancelling here stops the task from posting updates to the views of a layout that is
		// being torn down.
		myTimer.cancel();
		super.onDestroyView();
	}
}
