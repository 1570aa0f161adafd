/*
 * Shows a picker popup inside a given RelativeLayout and writes the chosen value into a TextView.
 * The picker has four modes: date (day, month, year), time (hours, minutes), one item list, or two
 * lists side by side. Each constructor maps the type string to a mode and inflates that mode's
 * layout, but the wheels get adapters only when WheelUp attaches the layout and runs the mode's
 * popup init. Wheel change listeners re-read the current items by view id, refresh the text and
 * keep the latest values for the getters. WheelDown plays the hide animation, records the final
 * selection when the animation ends and detaches the layout, so it needs a prior WheelUp to have
 * set popup and animHide.
 */
package com.brilazo.wheelvertical;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilazo.adaptwhell.ScreenMetricsWheel;
import com.brilazo.adaptwhell.TransparentPanelWheel;
import com.brilazo.cube.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class CustomWheel {

    /**
     * These references are replaced by the views found in converView when the popup opens; the
     * update methods read selections through getWheel by id rather than through these fields.
     */
    WheelView wheeldia;      //Wheel dia
    WheelView wheelmes;       //Wheel mes
    WheelView wheelany;        //Wheel año


    WheelView wheelhoras;    //Wheel horas
    WheelView wheelminutos;  //wheel minutos

    WheelView wheelSingle;

    WheelView wheelDoble1;
    WheelView wheelDoble2;

    /**
     * Root of the layout inflated for the chosen mode; WheelUp adds it to main, WheelDown removes
     * it, and every wheel and the popup panel are looked up inside it.
     */
    private View converView;

    private String valorWheel1;
    private String valorWheel2;

    /**
     * Last single-list selection stored by updateStatusSingle; stays 0 and null until that mode
     * has reported once.
     */
    int singlePos;
    String singleString;

    /**
     * Positions in listdouble1 and listdouble2 stored by updateStatusDoble, returned by
     * getPositionFirstWheel and getPositionSecondWheel.
     */
    int doblePos1;
    int doblePos2;

    private TextView resultText;      //Texto resultado de escoger el valor en la wheel

    /**
     * fecha holds the date as yyyyMMdd digits and hora as HHmm digits; each stays null until its
     * update method has parsed a value.
     */
    String fecha;
    String hora;

    /**
     * listAños always has 400 entries; listDias is rebuilt by omplirDies whenever the month or
     * year changes, so its length follows the selected month.
     */
    private String[] listMeses;
    private String[] listDias;
    private String[] listAños;
    private String[] listHoras;
    private String[] listMinutos;
    private String[] listSingle;
    private String[] listdouble1;
    private String[] listdouble2;

    private RelativeLayout main;
    /**
     * Animated panel inside converView; all four modes look it up under the same id,
     * popup_window_fecha.
     */
    TransparentPanelWheel popup;
    Animation animShow,animHide;

    /**
     * When false, the update methods still store selections for the getters but leave resultText
     * unchanged.
     */
    private boolean updateResuls=true;

    /**
     * True from WheelUp until the hide animation ends; stops converView from being added twice and
     * stops WheelDown from running while nothing is shown.
     */
    boolean WheelEnabled=false;
    Context context;
    Activity activity;
    /**
     * Mode from selectTipo: 0 date, 1 time, 2 single list, 3 double list.
     */
    int classe;

    /**
     * Only prepares label lists and inflates the layout; no wheel gets an adapter until WheelUp.
     * Single and Double modes need item lists, which only the other two constructors set.
     */
    public CustomWheel(Activity act,Context con, RelativeLayout mainLay, String tipo, TextView result){
        context=con;
        main=mainLay;
        resultText=result;
        activity=act;
        classe=selectTipo(tipo);
        switch(classe){
            case 0: //FECHA
                // Years and month names are built before any wheel exists; days are filled later
                // from the selected month and year.
                initTextAny();
                initTextMesos();
                initWheelLayoutFecha();
                break;

            case 1: //HORA
                initTextHoras();
                initWheelLayoutHora();
                break;
            case 2: //SINGLE
                initWheelLayoutSingle();
                break;
            case 3: //DOUBLE
                initWheelLayoutDouble();
                break;
            default: //FECHA
                initTextAny();
                initTextMesos();
                initWheelLayoutFecha();
                break;
        }

    }

    /**
     * Stores the list for Single mode; any other type string ignores it.
     */
    public CustomWheel(Activity act,Context con, RelativeLayout mainLay, String tipo, TextView result, String []list){
        context=con;
        main=mainLay;
        resultText=result;
        listSingle=list;
        activity=act;
        classe=selectTipo(tipo);
        switch(classe){
            case 0: //FECHA
                initTextAny();
                initTextMesos();
                initWheelLayoutFecha();
                break;

            case 1: //HORA
                initTextHoras();
                initWheelLayoutHora();
                break;

            case 2: //SINGLE
                initWheelLayoutSingle();
                break;
            case 3: //DOUBLE
                initWheelLayoutDouble();
                break;

            default: //FECHA
                initTextAny();
                initTextMesos();
                initWheelLayoutFecha();
                break;
        }

    }

    /**
     * The first list feeds wheel1 and the second feeds wheel2 in Double mode; other modes ignore
     * both.
     */
    public CustomWheel(Activity act,Context con, RelativeLayout mainLay, String tipo, TextView result, String []list1,String []list2){
        context=con;
        main=mainLay;
        resultText=result;
        listdouble1=list1;
        listdouble2=list2;
        activity=act;
        classe=selectTipo(tipo);
        switch(classe){
            case 0: //FECHA
                initTextAny();
                initTextMesos();
                initWheelLayoutFecha();
                break;

            case 1: //HORA
                initTextHoras();
                initWheelLayoutHora();
                break;

            case 2: //SINGLE
                initWheelLayoutSingle();
                break;
            case 3: //DOUBLE
                initWheelLayoutDouble();
                break;

            default: //FECHA
                initTextAny();
                initTextMesos();
                initWheelLayoutFecha();
                break;
        }

    }


    /**
     * Does nothing while the popup is already shown.
     */
    public void WheelUp(){
        if(!WheelEnabled) {
            ScreenMetricsWheel s = new ScreenMetricsWheel();
            s.setMetrics(activity);
            WheelEnabled = true;
            main.addView(converView);
            // Animations are loaded on every opening; animHide is kept for WheelDown.
            animShow = AnimationUtils.loadAnimation(context, R.anim.pwheelpopup_show);
            animHide = AnimationUtils.loadAnimation(context, R.anim.pwheelpopup_hide);
            // selectTipo only yields 0 to 3, so each mode reaches its popup init here.
            switch(classe){
                case 0: //FECHA
                    initPopupFecha();
                    break;

                case 1: //HORA
                    initPopupHora();
                    break;

                case 2: //SINGLE
                    initPopupSingle();
                    break;
                case 3: //DOUBLE
                    initPopupDouble();
                    break;
            }

        }
    }

    /**
     * Does nothing unless WheelUp has run, since animHide and popup are assigned there.
     */
    public void WheelDown(){
        if (WheelEnabled) {
            // Actualizacion cuando haya finalizado la animación de bajar la wheel
            animHide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }
                @Override
                public void onAnimationRepeat(Animation arg0) {

                }
                @Override
                public void onAnimationEnd(Animation arg0) {
                    // The flag is cleared only when the animation ends, so a WheelUp call during
                    // the hide animation is still ignored.
                    WheelEnabled = false;
                    // The final selection is recorded before the layout is detached, since the
                    // update methods read the wheels through converView.
                    switch(classe){
                        case 0: //FECHA
                            updateStatusData();
                            break;

                        case 1: //HORA
                            updateStatusHoras();
                            break;

                        case 2: //SINGLE
                            updateStatusSingle();
                            break;

                        case 3: //DOUBLE
                            updateStatusDoble();
                            break;
                    }
                    // converView stays inflated after removal, so the next WheelUp reattaches the
                    // same layout and rebuilds the adapters.
                    popup.setVisibility(View.GONE);
                    main.removeView(converView);
                }
            });
            this.popup.startAnimation(animHide);

        }
    }


    /**
     * Matching is exact and case-sensitive. Any other value gives a date wheel, as the
     * constructors, WheelUp and WheelDown then all treat it.
     */
    private int selectTipo(String tipo){
        if(tipo.compareTo("Fecha")==0){
            return 0;
        }
        else if(tipo.compareTo("Hora")==0) {
            return 1;
        }
        else if(tipo.compareTo("Single")==0){
            return 2;
        }
        else if(tipo.compareTo("Double")==0){
            return 3;
        }
        return 0; //FECHA
    }

    /**
     * Decides whether later wheel changes and closings write to resultText; stored values for the
     * getters update either way.
     */
    public void setUpdateResults(boolean update){
        updateResuls=update;
    }

    // ---- WHEEL FECHA ----

    public String getFecha(){
        return fecha;
    }

    /**
     * Inflated without a parent; main receives it only in WheelUp.
     */
    private void initWheelLayoutFecha(){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        converView=inflater.inflate(R.layout.wheeldate,null);
    }

    /**
     * Gregorian rule checked from the widest divisor down: 2000 is divisible by 400, so leap; 1900
     * by 100 but not 400, so not leap; 1996 by 4 only, so leap.
     */
    private boolean isLeapYear(int year){
        boolean value=false;
        if(year%400 == 0){
            value=true;
        }else{
            if(year % 100 == 0){
                value=false;
            }else{
                if(year % 4 == 0){
                    value=true;
                }
                else{
                    value=false;
                }
            }
        }
        return value;
    }

    /**
     * Sizes listDias from the month index and year currently selected, read through getWheel, so
     * the month and year wheels must already have adapters. Example: month index 1 with year 2000
     * (leap) gives 29 entries, "01" to "29".
     */
    private void omplirDies(){
        int mes=getWheel(R.id.wheelmes).getCurrentItem();
        int año=Integer.parseInt(listAños[getWheel(R.id.wheelany).getCurrentItem()]);
        boolean leap=isLeapYear(año);
        switch(mes){
            case 0: //ENERO
                listDias = new String [31];
                break;

            case 1: //FEBRERO
                if(leap){
                    listDias = new String [29];
                }
                else{
                    listDias = new String [28];
                }
                break;

            case 2: //MARZO
                listDias = new String [31];
                break;

            case 3: //ABRIL
                listDias = new String [30];
                break;

            case 4: //MAYO
                listDias = new String [31];
                break;

            case 5: //JUNIO
                listDias = new String [30];
                break;

            case 6: //JULIO
                listDias = new String [31];
                break;

            case 7: //AGOSTO
                listDias = new String [31];
                break;

            case 8: //SEPTIEMBRE
                listDias = new String [30];
                break;

            case 9: //OCTUBRE
                listDias = new String [31];
                break;

            case 10: //NOVIEMBRE
                listDias = new String [30];
                break;

            case 11: //DICIEMBRE
                listDias = new String [31];
                break;
        }
        // Index i holds day i+1, so position 4 is "05"; the padding gives yyyyMMdd exactly two day
        // digits.
        for (int i = 0; i < listDias.length; i++) {
            int j = i + 1;
            if (j < 10) {   // Añadir ceros a los días menores a 10 porque al hacer el parseo tienen dos posiciones
                listDias[i] = "0" + j;
            } else {
                listDias[i] = "" + j;
            }
        }
    }

    /**
     * Twelve localized month names in calendar order; the wheel index plus one is the month number
     * used in updateStatusData.
     */
    private void initTextMesos(){
        listMeses=new String[]{context.getString(R.string.wheelenerol), context.getString(R.string.wheelfebrerol), context.getString(R.string.wheelmarzol), context.getString(R.string.wheelabrill), context.getString(R.string.wheelmayol), context.getString(R.string.wheeljuniol), context.getString(R.string.wheeljuliol), context.getString(R.string.wheelagostol), context.getString(R.string.wheelsetiembrel), context.getString(R.string.wheeloctubrel), context.getString(R.string.wheelnoviembrel), context.getString(R.string.wheeldiciembrel)};
    }


    /**
     * Returns the calendar year of the given instant as decimal text, for example "1999".
     */
    private String iniciarAny(Date dataActual){
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(dataActual.getTime());
        calendar.clear(Calendar.HOUR_OF_DAY);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        int year = calendar.get(Calendar.YEAR);
        return year+"";
    }

    /**
     * Each step adds one year to the previous date, so index 0 is the current year minus 200,
     * index 200 the current year and index 399 the current year plus 199.
     */
    private void initTextAny(){
        listAños=new String[400];
        Date dataInici = new Date();
        // Calcul de un rang de 400 anys en la AnyWheel, començant 200 anys enrere
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(dataInici.getTime());
        calendar.add(Calendar.YEAR, -200);
        Date dataInici1 = new Date((calendar.getTimeInMillis()));
        for (int i = 0; i < listAños.length; i++) {
            this.listAños[i] = iniciarAny(dataInici1);
            Calendar calendar1 = new GregorianCalendar();
            calendar1.setTimeInMillis(dataInici1.getTime());
            calendar1.add(Calendar.YEAR, 1);
            dataInici1 = new Date((calendar1.getTimeInMillis()));
        }
    }



    /**
     * Needs converView inflated and listMeses and listAños built. Month and year are set before
     * omplirDies because it reads their positions. Each listener is added after its starting
     * position is set, so those first sets do not rebuild the day wheel.
     */
    private void initWheelFecha(){
        wheeldia=new WheelView(context);
        wheelmes=new WheelView(context);
        wheelany=new WheelView(context);

        wheeldia=(WheelView) converView.findViewById(R.id.wheeldia);
        wheelmes=(WheelView) converView.findViewById(R.id.wheelmes);
        wheelany=(WheelView) converView.findViewById(R.id.wheelany);

        wheelmes.setViewAdapter(new ArrayWheelAdapter<String>(context, listMeses));
        wheelmes.setViewAdapter(wheelmes.getViewAdapter());
        wheelmes.setVisibleItems(5);
        Date dataInici = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(dataInici.getTime());
        int month = calendar.get(Calendar.MONTH);
        wheelmes.setCurrentItem(month);
        wheelmes.addChangingListener(mesListener);
        //calculo els anys a la wheel
        wheelany.setViewAdapter(new ArrayWheelAdapter<String>(context, listAños));
        wheelany.setViewAdapter(wheelany.getViewAdapter());
        wheelany.setVisibleItems(5);
        //Poso en currentItem => 200 per tal de que aquest esigui en l'any actual
        wheelany.setCurrentItem(200);
        wheelany.addChangingListener(anyListener);
        // Wheel amb els dies
        omplirDies(); //ompliir els dies
        wheeldia.setViewAdapter(new ArrayWheelAdapter<String>(context, listDias));
        wheeldia.setViewAdapter(wheeldia.getViewAdapter());
        wheeldia.setVisibleItems(5);
        // Today's day always fits, since omplirDies sized listDias for the current month and year;
        // day 1 is index 0.
        int dia=calendar.get(Calendar.DAY_OF_MONTH);
        wheeldia.setCurrentItem(dia-1);
        wheeldia.addChangingListener(diaListener);


    }

    // -------------- FUNCIONAMENTO WHEEL --------------


    // Listener al canviar el dia el seleccionado
    OnWheelChangedListener diaListener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateStatusData();
        }
    };

    // Listener al canviar el mes el seleccionado
    OnWheelChangedListener mesListener = new OnWheelChangedListener() {
        // A new month can have a different day count, so the day adapter is dropped and rebuilt
        // before the date is recomputed.
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            wheeldia.invalidateWheel(true);
            wheeldia.updateView();
            wheeldia.setViewAdapter(null);
            reInitWheelDia();
            updateStatusData();

        }
    };

    // Listener al canviar l'any el seleccionat
    OnWheelChangedListener anyListener = new OnWheelChangedListener() {
        // A new year can turn February from 28 to 29 days or back, so the day wheel is rebuilt as
        // for a month change.
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            wheeldia.invalidateWheel(true);
            wheeldia.updateView();
            wheeldia.setViewAdapter(null);
            reInitWheelDia();
            updateStatusData();

        }
    };

    /**
     * Rebuilds listDias for the new month and year and reloads the day wheel, which returns to
     * index 0, day "01", after every month or year change.
     */
    private void reInitWheelDia(){
        wheeldia=new WheelView(context);
        omplirDies();
        wheeldia=(WheelView) converView.findViewById(R.id.wheeldia);
        wheeldia.setViewAdapter(new ArrayWheelAdapter<String>(context, listDias));
        wheeldia.setViewAdapter(wheeldia.getViewAdapter());
        wheeldia.setVisibleItems(5);
        wheeldia.setCurrentItem(0);
        wheeldia.addChangingListener(diaListener);
    }

    /**
     * Joins the year text, a two-digit month (index 2 gives "03") and the day text into yyyyMMdd,
     * parses it and stores the reformatted digits in fecha. resultText shows the same date as
     * dd/MM/yyyy. If parsing fails, fecha keeps its old value and the text shows the current date,
     * since date starts as new Date().
     */
    private void updateStatusData(){
        SimpleDateFormat formateador=new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String mes="";
        if(getWheel(R.id.wheelmes).getCurrentItem()+1<10){
            mes="0"+((getWheel(R.id.wheelmes).getCurrentItem())+1);
        }
        else{
            mes=""+((getWheel(R.id.wheelmes).getCurrentItem())+1);
        }

        String data= listAños[getWheel(R.id.wheelany).getCurrentItem()] + mes + listDias[getWheel(R.id.wheeldia).getCurrentItem()];
        Date date=new Date();
        try {
            date = formateador.parse(data);
            this.fecha=formateador.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat formateador2=new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        if(updateResuls) {
            resultText.setText(formateador2.format(date));
        }
    }

    /**
     * Looks the id up in converView on every call, so results follow the inflated layout rather
     * than the wheel fields.
     */
    private WheelView getWheel(int id){
        return (WheelView)converView.findViewById(id);
    }

    /**
     * Wheels are rebuilt on each opening, starting at today's date, which updateStatusData then
     * writes out.
     */
    private void initPopupFecha(){
        popup = (TransparentPanelWheel) converView.findViewById(R.id.popup_window_fecha);
        popup.setVisibility(View.VISIBLE);
        initWheelFecha();
        popup.startAnimation(animShow);
        updateStatusData();
    }



    //-------HORAS--------

    private void initWheelLayoutHora(){
        // Inflated without a parent; main receives it only in WheelUp.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        converView=inflater.inflate(R.layout.wheelhora,null);
    }

    /**
     * Labels run "00 h" to "23 h" and "00 min" to "59 min"; updateStatusHoras splits them on the
     * space to get back the digits.
     */
    private void initTextHoras(){
        listHoras=new String[24];
        listMinutos=new String[60];
        for(int i=0;i<24;i++){
            if(i<10){
                listHoras[i]="0"+i+" h";
            }
            else{
                listHoras[i]=i+" h";
            }
        }

        for(int i=0;i<=59;i++){
            if(i < 10){
                listMinutos[i]="0"+i+" min";
            }
            else{
                listMinutos[i]=i+" min";
            }
        }

    }

    /**
     * The text is written as soon as the wheels exist, from whatever items they currently show.
     */
    private void initPopupHora(){
        popup = (TransparentPanelWheel) converView.findViewById(R.id.popup_window_fecha);
        popup.setVisibility(View.VISIBLE);
        initWheelHora();
        popup.startAnimation(animShow);
        updateStatusHoras();

    }

    /**
     * Needs converView from initWheelLayoutHora and both label arrays from initTextHoras.
     */
    private void initWheelHora(){
        wheelhoras=new WheelView(context);
        wheelminutos=new WheelView(context);

        wheelhoras=(WheelView) converView.findViewById(R.id.wheelhora);
        wheelminutos=(WheelView) converView.findViewById(R.id.wheelminutos);

        wheelhoras.setViewAdapter(new ArrayWheelAdapter<String>(context, listHoras));
        wheelhoras.setViewAdapter(wheelhoras.getViewAdapter());
        wheelhoras.setVisibleItems(5);

        wheelminutos.setViewAdapter(new ArrayWheelAdapter<String>(context, listMinutos));
        wheelminutos.setViewAdapter(wheelminutos.getViewAdapter());
        wheelminutos.setVisibleItems(5);

        wheelminutos.addChangingListener(minutosListener);
        wheelhoras.addChangingListener(horasListener);
    }

    /**
     * For "09 h" and "05 min" the split gives "09" and "05", so the text shows "09:05" and hora
     * stores "0905" after a parse and format through HHmm. On a ParseException hora keeps its
     * previous value.
     */
    private void updateStatusHoras(){
        String [] horas=listHoras[getWheel(R.id.wheelhora).getCurrentItem()].split(" ");
        String hora=horas[0];
        String [] minutos=listMinutos[getWheel(R.id.wheelminutos).getCurrentItem()].split(" ");
        String minuto=minutos[0];
        if(updateResuls) {
            resultText.setText(hora + ":" + minuto);
        }

        //Convierto Hora en formato de String
        SimpleDateFormat formateador=new SimpleDateFormat("HHmm", Locale.getDefault());
        String time=hora + minuto;
        try {
            Date date = new Date();
            date=formateador.parse(time);
            this.hora=formateador.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public String getHora(){
        return hora;
    }

    OnWheelChangedListener minutosListener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateStatusHoras();
        }
    };

    OnWheelChangedListener horasListener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateStatusHoras();
        }
    };

    //----------- SINGLE WHEEL ------------



    private void initWheelLayoutSingle(){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        converView=inflater.inflate(R.layout.wheelsingle,null);
    }

    /**
     * Needs listSingle from the list constructor; the wheel is found under the id wheel in the
     * single layout.
     */
    private void initWheelSingle() {
        wheelSingle = new WheelView(context);
        if(converView==null){
            Log.v("Roda","converView is null");
        }
        else{
            Log.v("Roda","converView is not null");
        }
        wheelSingle = (WheelView) converView.findViewById(R.id.wheel);
        wheelSingle.setViewAdapter(new ArrayWheelAdapter<String>(context, listSingle));
        wheelSingle.setViewAdapter(wheelSingle.getViewAdapter());
        wheelSingle.setVisibleItems(5);
        wheelSingle.addChangingListener(singleListener);
    }

    /**
     * Position and string come from the same current item, so getSingleString always equals
     * listSingle[getSinglePosition()].
     */
    private void updateStatusSingle() {
        if(updateResuls){
            this.resultText.setText(listSingle[getWheel(R.id.wheel).getCurrentItem()]+"");
        }
        singlePos=getWheel(R.id.wheel).getCurrentItem();
        singleString=listSingle[getWheel(R.id.wheel).getCurrentItem()];

    }

    public int getSinglePosition(){
        return singlePos;
    }
    public String getSingleString(){
        return singleString;
    }

    OnWheelChangedListener singleListener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateStatusSingle();
        }
    };

    /**
     * Unlike the date and time modes, the wheel gets its adapter before the panel is made visible.
     */
    private void initPopupSingle(){
        popup = (TransparentPanelWheel) converView.findViewById(R.id.popup_window_fecha);
        initWheelSingle();
        popup.setVisibility(View.VISIBLE);
        popup.startAnimation(animShow);
        updateStatusSingle();
    }

    /**
     * Set only in Double mode by updateStatusDoble; null until that mode has reported.
     */
    public String getValorFirstWheel(){
        return valorWheel1;
    }

    public String getValorSecondWheel(){
        return valorWheel2;
    }

    public int getPositionFirstWheel(){ return doblePos1; }

    public int getPositionSecondWheel(){ return doblePos2; }

    //------------------------DOUBLE WHEEL----------------------


    private void initWheelLayoutDouble(){
        // Inflated without a parent; main receives it only in WheelUp.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        converView=inflater.inflate(R.layout.wheeldouble,null);
    }

    /**
     * Needs listdouble1 and listdouble2 from the two-list constructor.
     */
    private void initWheelDouble(){
        wheelDoble1=new WheelView(context);
        wheelDoble2=new WheelView(context);

        wheelDoble1=(WheelView) converView.findViewById(R.id.wheel1);
        wheelDoble2=(WheelView) converView.findViewById(R.id.wheel2);

        wheelDoble1.setViewAdapter(new ArrayWheelAdapter<String>(context, listdouble1));
        wheelDoble1.setViewAdapter(wheelDoble1.getViewAdapter());
        wheelDoble1.setVisibleItems(5);

        wheelDoble2.setViewAdapter(new ArrayWheelAdapter<String>(context, listdouble2));
        wheelDoble2.setViewAdapter(wheelDoble2.getViewAdapter());
        wheelDoble2.setVisibleItems(5);

        wheelDoble1.addChangingListener(dobleFirstListener);
        wheelDoble2.addChangingListener(dobleSecondListener);


    }

    /**
     * Joins the two current items with a dash, so "A" and "B" show as "A-B", then stores both
     * positions and strings.
     */
    private void updateStatusDoble(){
        if(updateResuls) {
            this.resultText.setText(listdouble1[getWheel(R.id.wheel1).getCurrentItem()] + "-" + listdouble2[getWheel(R.id.wheel2).getCurrentItem()]);
        }
        doblePos1=getWheel(R.id.wheel1).getCurrentItem();
        doblePos2=getWheel(R.id.wheel2).getCurrentItem();
        valorWheel1=listdouble1[getWheel(R.id.wheel1).getCurrentItem()];
        valorWheel2=listdouble2[getWheel(R.id.wheel2).getCurrentItem()];
    }

    OnWheelChangedListener dobleFirstListener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateStatusDoble();
        }
    };

    OnWheelChangedListener dobleSecondListener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateStatusDoble();
        }
    };

    /**
     * The text is filled at once from the two wheels' current items.
     */
    private void initPopupDouble(){
        popup = (TransparentPanelWheel) converView.findViewById(R.id.popup_window_fecha);
        initWheelDouble();
        popup.setVisibility(View.VISIBLE);
        popup.startAnimation(animShow);
        updateStatusDoble();
    }

    /**
     * Still true while the hide animation runs; it turns false only when that animation ends.
     */
    public boolean isEnable(){
        return WheelEnabled;
    }

}
