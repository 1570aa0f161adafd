/*
 * Builds the screen where the user picks between two modes, a pact with an hours-and-minutes
 * length or a competition, and starts either one through the hosting MainActivity. Two vertical
 * pagers act as hour and minute wheels. Each is fed by an inner adapter with 25 or 60 zero-padded
 * pages, and its page listener stores the chosen index in positionHoras or positionMinutos and
 * shows or hides the arrow images. The arrows move a pager one page at a time. The mode tabs swap
 * the selected and unselected icons and the two panels, with inModoPacto recording which panel is
 * showing.
 */
package com.brilazo.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.DirectionalViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.brilazo.desconecta2.MainActivity;
import com.brilazo.desconecta2.R;

public class Fragment_PhoneStack extends Fragment {
	
	MainActivity p;
	View view;
	
	ImageView pactoOn;
	ImageView pactoOff;
	ImageView compOn;
	ImageView compOff;
	
	RelativeLayout relPacto;
	RelativeLayout relCompeticion;
	
	RelativeLayout btnPacto;
	RelativeLayout btnCompeticion;
	
	/**
	 * True while the pact panel is shown. Each tab listener only acts when its tab is not already
	 * selected, and the screen check near the end can set this to false before any tap.
	 */
	boolean inModoPacto = true;
	
	DirectionalViewPager pagerHoras; 
	PagerAdapter horasAdap;
	
	DirectionalViewPager pagerMinutes; 
	PagerAdapter minutesAdap;
	
	ImageView flechaUpHoras;
	ImageView flechaUpMinutos;
	ImageView flechaDownHoras;
	ImageView flechaDownMinutos;
	
	/**
	 * Page index of the hour pager, which is also the hour count, since page i shows i. Only
	 * onPageSelected changes it, so it stays 0 until the user moves the pager; positionMinutos
	 * works the same way.
	 */
	int positionHoras = 0;
	int positionMinutos = 0;
	
	/**
	 * Best competition time as stored under "competitime", in hh:mm:ss form.
	 */
	String marca = "";
	
	ImageView buttonI;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_phonestack, container, false);
		p = (MainActivity) getActivity();
		p.setNumFragment(9);
		// Any analytics failure is swallowed, so tracking can never stop the view from being
		// built.
		try {
			// Get tracker.
		    Tracker easyTracker = EasyTracker.getInstance(p);

		    // Set screen name.
		    easyTracker.set("&cd", "PhoneStack");

		    // Send a screen view.
		    easyTracker.send(MapBuilder
		        .createAppView()
		        .build()
		    );

		} catch (Exception e) {}
		p.trackCubeAnaliticsEvent("PhoneStack", 3);
		
		ImageView menu = (ImageView)view.findViewById(R.id.menu);
		menu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Taps are ignored while the menu is open or animating, so openMenu is not asked
				// for twice.
				if (!p.isMenuOpened() && !p.isMenuAnimation()) {	
					p.openMenu();
				}
			}
		});
		
		TextView titulo = (TextView)view.findViewById(R.id.titulofrac);
		titulo.setTypeface(p.getTipoBold());
		
		TextView textPacto = (TextView)view.findViewById(R.id.titulopacto);
		textPacto.setTypeface(p.getTipoLight());
		TextView textCompeticion = (TextView)view.findViewById(R.id.titulocompeticion);
		textCompeticion.setTypeface(p.getTipoLight());
		
		TextView mejorMarca = (TextView)view.findViewById(R.id.mejormarca);
		mejorMarca.setTypeface(p.getTipoLight());
		// "99:99:99" marks that no record exists. In that case the label is made INVISIBLE, not
		// GONE, so it keeps its space in the layout.
		marca = p.getPrefs().getString("competitime","99:99:99");
		if (marca.compareTo("99:99:99") != 0)
			mejorMarca.setText(p.getString(R.string.desconecta_phone_competicion_mejor)+" "+marca);
		else
			mejorMarca.setVisibility(View.INVISIBLE);

		
        pactoOn = (ImageView)view.findViewById(R.id.pactosel);
		pactoOff = (ImageView)view.findViewById(R.id.pactounsel);
		compOn = (ImageView)view.findViewById(R.id.competicionsel);
		compOff = (ImageView)view.findViewById(R.id.competicionunsel);
		
		btnPacto = (RelativeLayout)view.findViewById(R.id.relpacto);
		btnCompeticion = (RelativeLayout)view.findViewById(R.id.relcompeticion);
		
		relPacto = (RelativeLayout)view.findViewById(R.id.relmodopacto);
		relCompeticion = (RelativeLayout)view.findViewById(R.id.relmodocomp);
		
		btnPacto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching to pact mode swaps the icon pairs and shows the pact panel. The
				// competition panel is set to GONE, so it takes no layout space; the competition
				// listener below does the mirror image.
				if (inModoPacto == false) {
					pactoOff.setVisibility(View.INVISIBLE);
					pactoOn.setVisibility(View.VISIBLE);
					compOn.setVisibility(View.INVISIBLE);
					compOff.setVisibility(View.VISIBLE);
					inModoPacto = true;
					relPacto.setVisibility(View.VISIBLE);
					relCompeticion.setVisibility(View.GONE);
				}
			}
		});
		
		btnCompeticion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (inModoPacto == true) {
					pactoOff.setVisibility(View.VISIBLE);
					pactoOn.setVisibility(View.INVISIBLE);
					compOn.setVisibility(View.VISIBLE);
					compOff.setVisibility(View.INVISIBLE);
					inModoPacto = false;
					relPacto.setVisibility(View.GONE);
					relCompeticion.setVisibility(View.VISIBLE);
				}
			}
		});
		
		pagerMinutes = (DirectionalViewPager) view.findViewById(R.id.pagerMinutos);
	    minutesAdap = new MinutesAdapter();
	    pagerMinutes.setAdapter(minutesAdap);
	    
	    pagerHoras = (DirectionalViewPager) view.findViewById(R.id.pagerHoras);
	    horasAdap = new HorasAdapter();
	    pagerHoras.setAdapter(horasAdap);
	    
	    TextView textPactoHoras = (TextView)view.findViewById(R.id.texthoras);
	    textPactoHoras.setTypeface(p.getTipoLight());
	    TextView textPactoMinutos = (TextView)view.findViewById(R.id.textminutos);
	    textPactoMinutos.setTypeface(p.getTipoLight());

	    TextView textCompeticionHoras = (TextView)view.findViewById(R.id.textocomphoras);
	    textCompeticionHoras.setTypeface(p.getTipoThin());
	    TextView textCompeticionMinutos = (TextView)view.findViewById(R.id.textocompmin);
	    textCompeticionMinutos.setTypeface(p.getTipoThin());
	    
	    TextView titCompeticionHoras = (TextView)view.findViewById(R.id.titulocomphoras);
	    titCompeticionHoras.setTypeface(p.getTipoLight());
	    TextView titCompeticionMinutos = (TextView)view.findViewById(R.id.titulocompmin);
	    titCompeticionMinutos.setTypeface(p.getTipoLight());
	    
	    Button iniciarPacto = (Button)view.findViewById(R.id.btniniciarpacto);
	    iniciarPacto.setTypeface(p.getTipoLight());
	    iniciarPacto.setOnClickListener(new View.OnClickListener() {
	    	
			@Override
			public void onClick(View v) {
				// A 0 h 0 min pact is refused with an alert. Otherwise the page indices are passed
				// straight on as hours and minutes: hour page 2 with minute page 30 starts a 2 h
				// 30 min pact.
				if (positionHoras == 0 && positionMinutos == 0) {
	    			p.callAlert(p.getString(R.string.desconecta_phone_pacto_notime));
	    		}
				else
					p.iniciarPacto(positionHoras, positionMinutos);
			}
		});
	    
	    Button iniciarCompeticion = (Button)view.findViewById(R.id.btniniciarcompeticion);
	    iniciarCompeticion.setTypeface(p.getTipoLight());
	    iniciarCompeticion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				p.iniciarCompeticion();
			}
		});
	    
	    flechaUpMinutos = (ImageView)view.findViewById(R.id.flechaUpMinutos);
	    flechaUpHoras = (ImageView)view.findViewById(R.id.flechaUpHoras);
	    flechaDownMinutos = (ImageView)view.findViewById(R.id.flechaDownMinutos);
	    flechaDownHoras = (ImageView)view.findViewById(R.id.flechaDownHoras);
	    
	    // Both pagers start on page 0, where there is nothing above, so the up arrows start hidden
	    // to match.
	    flechaUpHoras.setVisibility(View.INVISIBLE);
	    flechaUpMinutos.setVisibility(View.INVISIBLE);
	    
	    flechaUpHoras.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (positionHoras > 0)
					pagerHoras.setCurrentItem(positionHoras - 1,true);
			}
		});
	    
	    flechaDownHoras.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 24 is the last index of the 25-page hour adapter, so the down arrow never asks
				// for a page that does not exist; 59 plays the same role for minutes.
				if (positionHoras < 24)
					pagerHoras.setCurrentItem(positionHoras + 1,true);
			}
		});
	    
	    flechaUpMinutos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (positionMinutos > 0)
					pagerMinutes.setCurrentItem(positionMinutos - 1,true);
			}
		});
	    
	    flechaDownMinutos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (positionMinutos < 59)
					pagerMinutes.setCurrentItem(positionMinutos + 1,true);
			}
		});
	    
	    pagerHoras.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			@Override
			public void onPageSelected(int position) {
				// The three branches cover every index from 0 to 24. On page 0 only the up arrow
				// is hidden; on the last page only the down arrow is hidden.
				if (position == 0) {
					flechaUpHoras.setVisibility(View.INVISIBLE);
				}
				else if (position > 0 && position < 24) {
					flechaUpHoras.setVisibility(View.VISIBLE);
					flechaDownHoras.setVisibility(View.VISIBLE);
				}
				else if (position == 24) {
					flechaUpHoras.setVisibility(View.VISIBLE);
					flechaDownHoras.setVisibility(View.INVISIBLE);
				}
				positionHoras = position;
			}
		});
	    
	    pagerMinutes.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			@Override
			public void onPageSelected(int position) {
				// Same arrow rules as the hour pager, with 59 as the last minute page.
				if (position == 0) {
					flechaUpMinutos.setVisibility(View.INVISIBLE);
				}
				else if (position > 0 && position < 59) {
					flechaUpMinutos.setVisibility(View.VISIBLE);
					flechaDownMinutos.setVisibility(View.VISIBLE);
				}
				else if (position == 59) {
					flechaUpMinutos.setVisibility(View.VISIBLE);
					flechaDownMinutos.setVisibility(View.INVISIBLE);
				}
				positionMinutos = position;
			}
		});
	    
	    // When the activity reports screen 1, the fragment opens straight in competition mode,
	    // using the same view changes as the competition tab.
	    if (p.getPhoneStackScreen() == 1) {
	    	pactoOff.setVisibility(View.VISIBLE);
			pactoOn.setVisibility(View.INVISIBLE);
			compOn.setVisibility(View.VISIBLE);
			compOff.setVisibility(View.INVISIBLE);
			inModoPacto = false;
			relPacto.setVisibility(View.GONE);
			relCompeticion.setVisibility(View.VISIBLE);
	    }
	    
	    buttonI = (ImageView)view.findViewById(R.id.info);
	    buttonI.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				p.showTutorial(2);
			}
		});
	    
	    // The "tutoPhone" flag is committed right after the tutorial is shown, so it opens by
	    // itself only on the first visit. After that the info button is the only way to open it.
	    if (!p.getPrefs().getBoolean("tutoPhone", false)) {
	    	p.showTutorial(2);
	    	SharedPreferences.Editor editor = p.getPrefs().edit();
			editor.putBoolean("tutoPhone", true);
			editor.commit();
	    }
	   
		return view;
	}
	
	/**
	 * Hour wheel adapter with 25 pages for 0 through 24 hours. Each page is an inflated view whose
	 * text is its index padded to two digits, so 7 becomes "07".
	 */
	private class HorasAdapter extends PagerAdapter {
		 
		private LayoutInflater inflater;
 
		HorasAdapter() {
			inflater = p.getLayoutInflater();
		}
 
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
 
		@Override
		public void finishUpdate(View container) {
		}
 
		@Override
		public int getCount() {
			return 25;
		}
 
		@Override
		public Object instantiateItem(View view, int position) {
			// The page is inflated with no parent and then added to the pager by hand. The pager
			// is then the parent that destroyItem later removes it from.
			View imageLayout = inflater.inflate(R.layout.view_pager_minutes, null);
			TextView texto = (TextView) imageLayout.findViewById(R.id.texto);
			texto.setTypeface(p.getTipoThin());
			if (position < 10)
				texto.setText("0"+position);
			else
				texto.setText(""+position);
			
			((ViewPager) view).addView(imageLayout, 0);
			return imageLayout;
		}
 
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so comparing the two with
			// equals matches a page to its view.
			return view.equals(object);
		}
 
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
 
		@Override
		public Parcelable saveState() {
			// Returning null means the adapter keeps no state of its own; the selected page lives
			// in positionHoras in the fragment.
			return null;
		}
 
		@Override
		public void startUpdate(View container) {
		}
	}
	
	/**
	 * Minute wheel adapter, built like the hour one but with 60 pages from 00 to 59. Both adapters
	 * use the view_pager_minutes layout.
	 */
	private class MinutesAdapter extends PagerAdapter {
		 
		private LayoutInflater inflater;
 
		MinutesAdapter() {
			inflater = p.getLayoutInflater();
		}
 
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
 
		@Override
		public void finishUpdate(View container) {
		}
 
		@Override
		public int getCount() {
			// 60 pages keep the indices at 0 to 59, matching the bounds that the arrow listeners
			// and onPageSelected check against.
			return 60;
		}
 
		@Override
		public Object instantiateItem(View view, int position) {
			View imageLayout = inflater.inflate(R.layout.view_pager_minutes, null);
			TextView texto = (TextView) imageLayout.findViewById(R.id.texto);
			texto.setTypeface(p.getTipoThin());
			if (position < 10)
				texto.setText("0"+position);
			else
				texto.setText(""+position);
			
			((ViewPager) view).addView(imageLayout, 0);
			return imageLayout;
		}
 
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}
 
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
 
		@Override
		public Parcelable saveState() {
			return null;
		}
 
		@Override
		public void startUpdate(View container) {
		}
	}
}
