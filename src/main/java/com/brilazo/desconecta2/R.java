package com.brilazo.desconecta2;

public final class R {
    public static final class anim {
        public static final int alphadown=0x7f040000;
        public static final int alphadown_slow=0x7f040001;
        public static final int alphaup=0x7f040002;
        public static final int alphaup_slow=0x7f040003;
        public static final int encuestas_in_animation=0x7f040004;
        public static final int encuestas_out_animation=0x7f040005;
        public static final int in_animation=0x7f040006;
        public static final int in_animation1=0x7f040007;
        public static final int out_animation=0x7f040008;
        public static final int out_animation1=0x7f040009;
        public static final int pwheelpopup_hide=0x7f04000a;
        public static final int pwheelpopup_show=0x7f04000b;
    }
    public static final class attr {
        public static final int arcColor=0x7f010009;
        public static final int arcWidth=0x7f010004;
        public static final int centered=0x7f010010;
        public static final int clockwise=0x7f01000d;
        public static final int fillColor=0x7f010014;
        public static final int max=0x7f010002;
        public static final int pageColor=0x7f010015;
        public static final int progress=0x7f010005;
        public static final int progressColor=0x7f01000a;
        public static final int progressWidth=0x7f010003;
        public static final int radius=0x7f010016;
        public static final int rotation=0x7f010006;
        public static final int roundEdges=0x7f01000b;
        public static final int seekArcStyle=0x7f01000e;
        public static final int selectedColor=0x7f010011;
        public static final int snap=0x7f010017;
        public static final int startAngle=0x7f010007;
        public static final int strokeColor=0x7f010018;
        public static final int strokeWidth=0x7f010012;
        public static final int sweepAngle=0x7f010008;
        public static final int thumb=0x7f010000;
        public static final int thumbOffset=0x7f010001;
        public static final int touchInside=0x7f01000c;
        public static final int unselectedColor=0x7f010013;
        public static final int vpiCirclePageIndicatorStyle=0x7f01000f;
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f080000;
        public static final int ga_reportUncaughtExceptions=0x7f080001;
        public static final int default_circle_indicator_centered=0x7f080002;
        public static final int default_circle_indicator_snap=0x7f080003;
    }
    public static final class color {
        public static final int progress_gray=0x7f090000;
        public static final int progress_gray_dark=0x7f090001;
        public static final int vpi__background_holo_dark=0x7f090002;
        public static final int vpi__background_holo_light=0x7f090003;
        public static final int vpi__bright_foreground_holo_dark=0x7f090004;
        public static final int vpi__bright_foreground_holo_light=0x7f090005;
        public static final int vpi__bright_foreground_disabled_holo_dark=0x7f090006;
        public static final int vpi__bright_foreground_disabled_holo_light=0x7f090007;
        public static final int vpi__bright_foreground_inverse_holo_dark=0x7f090008;
        public static final int vpi__bright_foreground_inverse_holo_light=0x7f090009;
        public static final int default_circle_indicator_fill_color_principal=0x7f09000a;
        public static final int default_circle_indicator_page_color_principal=0x7f09000b;
        public static final int default_circle_indicator_stroke_color_principal=0x7f09000c;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0a0000;
        public static final int activity_vertical_margin=0x7f0a0001;
        public static final int default_circle_indicator_radius_principal=0x7f0a0002;
        public static final int default_circle_indicator_stroke_width=0x7f0a0003;
    }
    public static final class drawable {
        public static final int animacion0001=0x7f020000;
        public static final int animacion0002=0x7f020001;
        public static final int animacion0003=0x7f020002;
        public static final int animacion0004=0x7f020003;
        public static final int animacion0005=0x7f020004;
        public static final int animacion0006=0x7f020005;
        public static final int animacion0007=0x7f020006;
        public static final int animacion0008=0x7f020007;
        public static final int animacion0009=0x7f020008;
        public static final int animacion0010=0x7f020009;
        public static final int animacion0011=0x7f02000a;
        public static final int animacion0012=0x7f02000b;
        public static final int animacion0013=0x7f02000c;
        public static final int animacion0014=0x7f02000d;
        public static final int animacion0015=0x7f02000e;
        public static final int animacion0016=0x7f02000f;
        public static final int animacion0017=0x7f020010;
        public static final int animacion0018=0x7f020011;
        public static final int animacion0019=0x7f020012;
        public static final int animacion0020=0x7f020013;
        public static final int animacion0021=0x7f020014;
        public static final int animacion0022=0x7f020015;
        public static final int animacion0023=0x7f020016;
        public static final int animacion0024=0x7f020017;
        public static final int animacion0025=0x7f020018;
        public static final int animacion0026=0x7f020019;
        public static final int animacion0027=0x7f02001a;
        public static final int animacion0028=0x7f02001b;
        public static final int animacion0029=0x7f02001c;
        public static final int bola=0x7f02001d;
        public static final int bola_estadisticas=0x7f02001e;
        public static final int bola_foto=0x7f02001f;
        public static final int bola_grafico1=0x7f020020;
        public static final int bola_grafico2=0x7f020021;
        public static final int bola_grafico3=0x7f020022;
        public static final int bola_grafico4=0x7f020023;
        public static final int bola_peque=0x7f020024;
        public static final int bola_retos_1=0x7f020025;
        public static final int bola_retos_2=0x7f020026;
        public static final int bola_transparente=0x7f020027;
        public static final int bola_union_1=0x7f020028;
        public static final int bola_union_2=0x7f020029;
        public static final int bola_union_3=0x7f02002a;
        public static final int bola_verde=0x7f02002b;
        public static final int botton_done=0x7f02002c;
        public static final int botton_donepres=0x7f02002d;
        public static final int btn_atras=0x7f02002e;
        public static final int btn_bajar=0x7f02002f;
        public static final int btn_cerrar=0x7f020030;
        public static final int btn_comparte=0x7f020031;
        public static final int btn_iniciar=0x7f020032;
        public static final int btn_logrado=0x7f020033;
        public static final int btn_off=0x7f020034;
        public static final int btn_on=0x7f020035;
        public static final int btn_pendiente=0x7f020036;
        public static final int btn_subir=0x7f020037;
        public static final int btn_sup_1a=0x7f020038;
        public static final int btn_sup_1b=0x7f020039;
        public static final int btn_sup_2a=0x7f02003a;
        public static final int btn_sup_2b=0x7f02003b;
        public static final int btn_usuario=0x7f02003c;
        public static final int buttonwheeldone=0x7f02003d;
        public static final int checkboxestrella=0x7f02003e;
        public static final int circle_ark=0x7f02003f;
        public static final int circle_ark_gruixut=0x7f020040;
        public static final int dialog_encuesta_rectangle=0x7f020041;
        public static final int estrellaoff=0x7f020042;
        public static final int estrellaon=0x7f020043;
        public static final int facebook=0x7f020044;
        public static final int fin_retos=0x7f020045;
        public static final int fondotut3=0x7f020046;
        public static final int ic_cube=0x7f020047;
        public static final int ic_cube_action_search=0x7f020048;
        public static final int ic_faceup=0x7f020049;
        public static final int ic_stat_gcm=0x7f02004a;
        public static final int icono_analisis=0x7f02004b;
        public static final int icono_analisis2=0x7f02004c;
        public static final int icono_email=0x7f02004d;
        public static final int icono_facebook=0x7f02004e;
        public static final int icono_info=0x7f02004f;
        public static final int icono_interrogante_peque=0x7f020050;
        public static final int icono_modo_1a=0x7f020051;
        public static final int icono_modo_2a=0x7f020052;
        public static final int icono_modo_3a=0x7f020053;
        public static final int icono_modo_4a=0x7f020054;
        public static final int icono_modo_5a=0x7f020055;
        public static final int icono_pendiente=0x7f020056;
        public static final int icono_phonestack_1a=0x7f020057;
        public static final int icono_phonestack_1b=0x7f020058;
        public static final int icono_retos=0x7f020059;
        public static final int icono_retos2=0x7f02005a;
        public static final int icono_retos3=0x7f02005b;
        public static final int icono_twitter=0x7f02005c;
        public static final int icono_whatsapp=0x7f02005d;
        public static final int imagen_comparte=0x7f02005e;
        public static final int interrogante=0x7f02005f;
        public static final int layout_bg=0x7f020060;
        public static final int logo_splash=0x7f020061;
        public static final int logo_tutorial=0x7f020062;
        public static final int phonestack_nosuperado=0x7f020063;
        public static final int phonestack_superado=0x7f020064;
        public static final int popup_club=0x7f020065;
        public static final int popupgran_1=0x7f020066;
        public static final int popupgran_2=0x7f020067;
        public static final int popupgran_3=0x7f020068;
        public static final int porcentajes_ajustes=0x7f020069;
        public static final int progress_analisis1=0x7f02006a;
        public static final int progress_analisis2=0x7f02006b;
        public static final int progress_analisis3=0x7f02006c;
        public static final int progress_analisis4=0x7f02006d;
        public static final int progress_menu=0x7f02006e;
        public static final int progress_tuto=0x7f02006f;
        public static final int seek_arc_control_selector=0x7f020070;
        public static final int triangulo=0x7f020071;
        public static final int triangulo_blanco=0x7f020072;
        public static final int tutorial_estadisticas=0x7f020073;
        public static final int tutorial_general=0x7f020074;
        public static final int tutorial_phonestack=0x7f020075;
        public static final int tutorial_retos=0x7f020076;
        public static final int tutorial_sabiasque=0x7f020077;
        public static final int twitter=0x7f020078;
        public static final int usuario1=0x7f020079;
        public static final int usuario2=0x7f02007a;
        public static final int vfons_boto_roda=0x7f02007b;
        public static final int vfons_roda=0x7f02007c;
        public static final int vwheel_bg=0x7f02007d;
        public static final int vwheel_val=0x7f02007e;
    }
    public static final class id {
        public static final int addFoto=0x7f0c000f;
        public static final int atras=0x7f0c003c;
        public static final int begin=0x7f0c0033;
        public static final int bola=0x7f0c00ec;
        public static final int bola1=0x7f0c00a7;
        public static final int bola2=0x7f0c00aa;
        public static final int bola3=0x7f0c00ad;
        public static final int bola4=0x7f0c00b1;
        public static final int btn_cerrar_tutorial=0x7f0c0026;
        public static final int btn_email=0x7f0c003b;
        public static final int btn_facebook=0x7f0c0038;
        public static final int btn_twitter=0x7f0c0039;
        public static final int btn_whatsapp=0x7f0c003a;
        public static final int btndia=0x7f0c003e;
        public static final int btnempezar=0x7f0c0107;
        public static final int btnestadisticas=0x7f0c00a8;
        public static final int btniniciar=0x7f0c0101;
        public static final int btniniciarcompeticion=0x7f0c00d9;
        public static final int btniniciarpacto=0x7f0c00cc;
        public static final int btnmes=0x7f0c0040;
        public static final int btnno=0x7f0c0105;
        public static final int btnphone=0x7f0c00ae;
        public static final int btnrepetir=0x7f0c0106;
        public static final int btnretos=0x7f0c00ab;
        public static final int btnsabias=0x7f0c00b2;
        public static final int btnsemana=0x7f0c003f;
        public static final int btnsi=0x7f0c0104;
        public static final int button1=0x7f0c00b3;
        public static final int checkbox=0x7f0c00f0;
        public static final int checklove=0x7f0c0015;
        public static final int checktrabajo=0x7f0c001a;
        public static final int checkviviendo=0x7f0c001f;
        public static final int circulo=0x7f0c00dc;
        public static final int closemenu=0x7f0c0023;
        public static final int competicionsel=0x7f0c00bd;
        public static final int competicionunsel=0x7f0c00be;
        public static final int cons=0x7f0c0079;
        public static final int consexpand=0x7f0c0110;
        public static final int editnombre=0x7f0c00b4;
        public static final int encuestaoption=0x7f0c0036;
        public static final int encuestarelbuttons=0x7f0c002f;
        public static final int encuestareltotal=0x7f0c0035;
        public static final int estrella1=0x7f0c0114;
        public static final int estrella2=0x7f0c0115;
        public static final int estrella3=0x7f0c0116;
        public static final int estrella4=0x7f0c0117;
        public static final int estrella5=0x7f0c0118;
        public static final int exit=0x7f0c0030;
        public static final int finish=0x7f0c00e3;
        public static final int finish2=0x7f0c00e6;
        public static final int finretos=0x7f0c00e7;
        public static final int flechaDownHoras=0x7f0c00c6;
        public static final int flechaDownMinutos=0x7f0c00cb;
        public static final int flechaUpHoras=0x7f0c00c3;
        public static final int flechaUpMinutos=0x7f0c00c8;
        public static final int flechacompDownhoras=0x7f0c00d3;
        public static final int flechacompDownmin=0x7f0c00d8;
        public static final int flechacompUphoras=0x7f0c00d0;
        public static final int flechacompUpmin=0x7f0c00d5;
        public static final int fondoheight=0x7f0c0070;
        public static final int fondoinfo=0x7f0c007b;
        public static final int foto=0x7f0c0009;
        public static final int fotonot=0x7f0c002b;
        public static final int fragment_content=0x7f0c0021;
        public static final int fragment_tabbar=0x7f0c0022;
        public static final int grafica=0x7f0c0071;
        public static final int hide_button=0x7f0c0122;
        public static final int hide_button_banner=0x7f0c0028;
        public static final int hours=0x7f0c006e;
        public static final int hs=0x7f0c0077;
        public static final int hsexpand=0x7f0c010e;
        public static final int image=0x7f0c00fc;
        public static final int imagebanner=0x7f0c0027;
        public static final int imagefinphone=0x7f0c00e5;
        public static final int imageinicio=0x7f0c0108;
        public static final int imagepromocion=0x7f0c0111;
        public static final int imgtutorial=0x7f0c0025;
        public static final int indicator_practica=0x7f0c00f4;
        public static final int info=0x7f0c007d;
        public static final int label1=0x7f0c004a;
        public static final int label10=0x7f0c0065;
        public static final int label11=0x7f0c0068;
        public static final int label12=0x7f0c006b;
        public static final int label13=0x7f0c006d;
        public static final int label2=0x7f0c004d;
        public static final int label3=0x7f0c0050;
        public static final int label4=0x7f0c0053;
        public static final int label5=0x7f0c0056;
        public static final int label6=0x7f0c0059;
        public static final int label7=0x7f0c005c;
        public static final int label8=0x7f0c005f;
        public static final int label9=0x7f0c0062;
        public static final int later_banner=0x7f0c0029;
        public static final int layoutWFecha=0x7f0c0124;
        public static final int layouttoinflate=0x7f0c002e;
        public static final int level=0x7f0c00b6;
        public static final int level1=0x7f0c0085;
        public static final int level2=0x7f0c0089;
        public static final int level3=0x7f0c008d;
        public static final int level4=0x7f0c0091;
        public static final int level5=0x7f0c0095;
        public static final int level6=0x7f0c0099;
        public static final int level7=0x7f0c009d;
        public static final int level8=0x7f0c00a1;
        public static final int level9=0x7f0c00a5;
        public static final int levelmenu=0x7f0c0004;
        public static final int linea=0x7f0c0109;
        public static final int linea_1=0x7f0c0048;
        public static final int linea_10=0x7f0c0063;
        public static final int linea_11=0x7f0c0066;
        public static final int linea_12=0x7f0c0069;
        public static final int linea_13=0x7f0c006c;
        public static final int linea_2=0x7f0c004b;
        public static final int linea_3=0x7f0c004e;
        public static final int linea_4=0x7f0c0051;
        public static final int linea_5=0x7f0c0054;
        public static final int linea_6=0x7f0c0057;
        public static final int linea_7=0x7f0c005a;
        public static final int linea_8=0x7f0c005d;
        public static final int linea_9=0x7f0c0060;
        public static final int linea_vertical=0x7f0c0044;
        public static final int linea_vertical2=0x7f0c0046;
        public static final int linea_vertical3=0x7f0c0045;
        public static final int linea_vertical4=0x7f0c0047;
        public static final int link_banner=0x7f0c002a;
        public static final int logo=0x7f0c0080;
        public static final int logolove=0x7f0c0013;
        public static final int logotrabajo=0x7f0c0018;
        public static final int logoviviendo=0x7f0c001d;
        public static final int mejormarca=0x7f0c00da;
        public static final int menu=0x7f0c007e;
        public static final int minifoto=0x7f0c000e;
        public static final int minifotofondo=0x7f0c000d;
        public static final int next=0x7f0c00fb;
        public static final int next2=0x7f0c00fe;
        public static final int next3=0x7f0c0100;
        public static final int numbola=0x7f0c00ed;
        public static final int ok=0x7f0c011a;
        public static final int pactosel=0x7f0c00b9;
        public static final int pactounsel=0x7f0c00ba;
        public static final int pagerHoras=0x7f0c00c4;
        public static final int pagerMinutos=0x7f0c00c9;
        public static final int pager_practica=0x7f0c00f3;
        public static final int pager_principal=0x7f0c0102;
        public static final int popup_window_fecha=0x7f0c0120;
        public static final int preload=0x7f0c00f5;
        public static final int progressBar=0x7f0c0103;
        public static final int promocionapuntarse=0x7f0c011d;
        public static final int promocionesestrellas=0x7f0c0113;
        public static final int promocionno=0x7f0c011f;
        public static final int promocionsalir=0x7f0c0119;
        public static final int promocionsi=0x7f0c011e;
        public static final int qtt=0x7f0c010d;
        public static final int qtttotales=0x7f0c0076;
        public static final int qtttotalesconsultas=0x7f0c0078;
        public static final int qtttotalesconsultasexpand=0x7f0c010f;
        public static final int relEstadisticas=0x7f0c00f7;
        public static final int relPhone=0x7f0c00f8;
        public static final int relRetos=0x7f0c00f6;
        public static final int relSabias=0x7f0c00f9;
        public static final int relWCFecha=0x7f0c0123;
        public static final int relWhFecha=0x7f0c0121;
        public static final int relapps=0x7f0c010c;
        public static final int relappstotales=0x7f0c0074;
        public static final int relbarra1=0x7f0c0082;
        public static final int relbarra2=0x7f0c0086;
        public static final int relbarra3=0x7f0c008a;
        public static final int relbarra4=0x7f0c008e;
        public static final int relbarra5=0x7f0c0092;
        public static final int relbarra6=0x7f0c0096;
        public static final int relbarra7=0x7f0c009a;
        public static final int relbarra8=0x7f0c009e;
        public static final int relbarra9=0x7f0c00a2;
        public static final int relbola=0x7f0c00eb;
        public static final int relbuttons=0x7f0c003d;
        public static final int relcheckbox=0x7f0c00ef;
        public static final int relcompeticion=0x7f0c00bc;
        public static final int relcomptop=0x7f0c00ce;
        public static final int relconciliacion=0x7f0c0008;
        public static final int relcontent=0x7f0c0020;
        public static final int relcontentpremiar=0x7f0c011c;
        public static final int relestadisticas=0x7f0c00a6;
        public static final int relfinpacto=0x7f0c00e4;
        public static final int relgrafica=0x7f0c0043;
        public static final int relhoras=0x7f0c00dd;
        public static final int relinflate=0x7f0c00ea;
        public static final int relinflateApps=0x7f0c0073;
        public static final int relinfo=0x7f0c007a;
        public static final int relmenu=0x7f0c0000;
        public static final int relminutos=0x7f0c00e0;
        public static final int relmodocomp=0x7f0c00cd;
        public static final int relmodocomphoras=0x7f0c00cf;
        public static final int relmodocompminutos=0x7f0c00d4;
        public static final int relmodolove=0x7f0c0012;
        public static final int relmodopacto=0x7f0c00c0;
        public static final int relmodopactohoras=0x7f0c00c2;
        public static final int relmodopactominutos=0x7f0c00c7;
        public static final int relmodotrabajo=0x7f0c0017;
        public static final int relmodoviviendo=0x7f0c001c;
        public static final int relnivel=0x7f0c0001;
        public static final int relopciones=0x7f0c00b7;
        public static final int relpacto=0x7f0c00b8;
        public static final int relpactotop=0x7f0c00c1;
        public static final int relphone=0x7f0c00ac;
        public static final int relretos=0x7f0c00a9;
        public static final int relsabias=0x7f0c00b0;
        public static final int reltit=0x7f0c007f;
        public static final int reltutorial=0x7f0c0024;
        public static final int respuestasingle=0x7f0c0034;
        public static final int resultado=0x7f0c007c;
        public static final int retook=0x7f0c010b;
        public static final int scroll=0x7f0c006f;
        public static final int scrollApps=0x7f0c0072;
        public static final int seekArc=0x7f0c00db;
        public static final int seekArcAmigos=0x7f0c000c;
        public static final int seekArcFamilia=0x7f0c000a;
        public static final int seekArcTrabajo=0x7f0c000b;
        public static final int seekBarDistance=0x7f0c00b5;
        public static final int seekBarmenu=0x7f0c0003;
        public static final int seekbarAnalisis1=0x7f0c0084;
        public static final int seekbarAnalisis2=0x7f0c0088;
        public static final int seekbarAnalisis3=0x7f0c008c;
        public static final int seekbarAnalisis4=0x7f0c0090;
        public static final int seekbarAnalisis5=0x7f0c0094;
        public static final int seekbarAnalisis6=0x7f0c0098;
        public static final int seekbarAnalisis7=0x7f0c009c;
        public static final int seekbarAnalisis8=0x7f0c00a0;
        public static final int seekbarAnalisis9=0x7f0c00a4;
        public static final int sep1=0x7f0c0011;
        public static final int sep2=0x7f0c0016;
        public static final int sep3=0x7f0c00af;
        public static final int sep4=0x7f0c001b;
        public static final int skip=0x7f0c0031;
        public static final int sublinea_1=0x7f0c0049;
        public static final int sublinea_10=0x7f0c0064;
        public static final int sublinea_11=0x7f0c0067;
        public static final int sublinea_12=0x7f0c006a;
        public static final int sublinea_2=0x7f0c004c;
        public static final int sublinea_3=0x7f0c004f;
        public static final int sublinea_4=0x7f0c0052;
        public static final int sublinea_5=0x7f0c0055;
        public static final int sublinea_6=0x7f0c0058;
        public static final int sublinea_7=0x7f0c005b;
        public static final int sublinea_8=0x7f0c005e;
        public static final int sublinea_9=0x7f0c0061;
        public static final int textcheck=0x7f0c00f1;
        public static final int textdescripcion=0x7f0c00f2;
        public static final int textenora=0x7f0c00e8;
        public static final int textfinal=0x7f0c00e9;
        public static final int textheather=0x7f0c0032;
        public static final int texthoras=0x7f0c00c5;
        public static final int textminutos=0x7f0c00ca;
        public static final int textnumero=0x7f0c002c;
        public static final int texto=0x7f0c00fa;
        public static final int texto2=0x7f0c00fd;
        public static final int textoamigos=0x7f0c0010;
        public static final int textobienbenida=0x7f0c00ff;
        public static final int textocomparte=0x7f0c0037;
        public static final int textocomphoras=0x7f0c00d1;
        public static final int textocompmin=0x7f0c00d6;
        public static final int textoconciliacion=0x7f0c0005;
        public static final int textoestadistica1=0x7f0c0083;
        public static final int textoestadistica2=0x7f0c0087;
        public static final int textoestadistica3=0x7f0c008b;
        public static final int textoestadistica4=0x7f0c008f;
        public static final int textoestadistica5=0x7f0c0093;
        public static final int textoestadistica6=0x7f0c0097;
        public static final int textoestadistica7=0x7f0c009b;
        public static final int textoestadistica8=0x7f0c009f;
        public static final int textoestadistica9=0x7f0c00a3;
        public static final int textofamilia=0x7f0c0006;
        public static final int textohoras=0x7f0c00de;
        public static final int textolove=0x7f0c0014;
        public static final int textominutos=0x7f0c00e1;
        public static final int textomodotrabajo=0x7f0c0019;
        public static final int textomodoviviendo=0x7f0c001e;
        public static final int textonivel=0x7f0c0002;
        public static final int textopredefinit=0x7f0c011b;
        public static final int textopromocion=0x7f0c0112;
        public static final int textoreto=0x7f0c010a;
        public static final int textotrabajo=0x7f0c0007;
        public static final int textquestion=0x7f0c002d;
        public static final int texttiempouso=0x7f0c0042;
        public static final int tithoras=0x7f0c00df;
        public static final int titminutos=0x7f0c00e2;
        public static final int titulo=0x7f0c00ee;
        public static final int titulocompeticion=0x7f0c00bf;
        public static final int titulocomphoras=0x7f0c00d2;
        public static final int titulocompmin=0x7f0c00d7;
        public static final int titulofrac=0x7f0c0081;
        public static final int titulopacto=0x7f0c00bb;
        public static final int titulototales=0x7f0c0075;
        public static final int triangulo_blanco=0x7f0c0041;
        public static final int wheel=0x7f0c012c;
        public static final int wheel1=0x7f0c0128;
        public static final int wheel2=0x7f0c0129;
        public static final int wheelany=0x7f0c0127;
        public static final int wheeldia=0x7f0c0125;
        public static final int wheelhora=0x7f0c012a;
        public static final int wheelmes=0x7f0c0126;
        public static final int wheelminutos=0x7f0c012b;
    }
    public static final class integer {
        public static final int default_circle_indicator_orientation=0x7f0b0000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int banner=0x7f030001;
        public static final int cubenotification=0x7f030002;
        public static final int encuesta_buttons=0x7f030003;
        public static final int encuesta_heather=0x7f030004;
        public static final int encuesta_single=0x7f030005;
        public static final int encuesta_wheel=0x7f030006;
        public static final int encuestas_button_single=0x7f030007;
        public static final int fragment_comparte=0x7f030008;
        public static final int fragment_estadisticas2=0x7f030009;
        public static final int fragment_estadisticas2_barra=0x7f03000a;
        public static final int fragment_estadisticas3=0x7f03000b;
        public static final int fragment_home=0x7f03000c;
        public static final int fragment_menu=0x7f03000d;
        public static final int fragment_phonestack=0x7f03000e;
        public static final int fragment_phonestack_pacto=0x7f03000f;
        public static final int fragment_retos_cumplidos=0x7f030010;
        public static final int fragment_retos_principal=0x7f030011;
        public static final int fragment_retos_reto=0x7f030012;
        public static final int fragment_sabiasque=0x7f030013;
        public static final int fragment_splash=0x7f030014;
        public static final int fragment_tabbar=0x7f030015;
        public static final int fragment_tutorial_1=0x7f030016;
        public static final int fragment_tutorial_2=0x7f030017;
        public static final int fragment_tutorial_3=0x7f030018;
        public static final int fragment_tutorial_4=0x7f030019;
        public static final int fragment_tutorial_5=0x7f03001a;
        public static final int fragment_tutorial_inici=0x7f03001b;
        public static final int fragment_tutorial_quiz=0x7f03001c;
        public static final int fragment_tutorial_quiz_adapter=0x7f03001d;
        public static final int fragment_tutorial_result=0x7f03001e;
        public static final int imageninicio=0x7f03001f;
        public static final int inflate_retos=0x7f030020;
        public static final int inflate_tipo_estadisticas=0x7f030021;
        public static final int promocion_estrellas=0x7f030022;
        public static final int promocion_informativa=0x7f030023;
        public static final int promocion_premiar=0x7f030024;
        public static final int promocion_sino=0x7f030025;
        public static final int view_pager_minutes=0x7f030026;
        public static final int view_pager_sabias=0x7f030027;
        public static final int wheeldate=0x7f030028;
        public static final int wheeldouble=0x7f030029;
        public static final int wheelhora=0x7f03002a;
        public static final int wheelsingle=0x7f03002b;
    }
    public static final class raw {
        public static final int error_juegos=0x7f050000;
        public static final int sfx_fin_phonestack=0x7f050001;
    }
    public static final class string {
        public static final int action_settings=0x7f060037;
        public static final int actualizar=0x7f060005;
        public static final int already_registered=0x7f060007;
        public static final int app_aceptar_button=0x7f06003f;
        public static final int app_cerrar_button=0x7f060040;
        public static final int app_modos=0x7f06006a;
        public static final int app_name=0x7f060036;
        public static final int app_name_cube=0x7f060000;
        public static final int app_noconexion=0x7f06003e;
        public static final int app_salir=0x7f060041;
        public static final int appbloqueada=0x7f060003;
        public static final int compartir_error_no_app=0x7f060044;
        public static final int compartir_ko=0x7f060043;
        public static final int compartir_ok=0x7f060042;
        public static final int compartir_text_buttonmas=0x7f060045;
        public static final int contentDescription=0x7f060039;
        public static final int contentDescriptioncube=0x7f060002;
        public static final int contentbanner=0x7f060001;
        public static final int cubeaceptar=0x7f060019;
        public static final int cubecerrar=0x7f060018;
        public static final int cubeopenapp=0x7f060017;
        public static final int desconecta__galeria=0x7f060060;
        public static final int desconecta_aceptar=0x7f06003a;
        public static final int desconecta_aceptar_button=0x7f06003b;
        public static final int desconecta_camara=0x7f060061;
        public static final int desconecta_cancelar_button=0x7f06003c;
        public static final int desconecta_cogerfoto=0x7f06005f;
        public static final int desconecta_comparte_texto=0x7f0600a5;
        public static final int desconecta_esperar=0x7f06003d;
        public static final int desconecta_estadisticas_analisis1=0x7f060091;
        public static final int desconecta_estadisticas_analisis2=0x7f060092;
        public static final int desconecta_estadisticas_analisis3=0x7f060093;
        public static final int desconecta_estadisticas_analisis4=0x7f060094;
        public static final int desconecta_estadisticas_analisis5=0x7f060095;
        public static final int desconecta_estadisticas_analisis6=0x7f060096;
        public static final int desconecta_estadisticas_analisis7=0x7f060097;
        public static final int desconecta_estadisticas_analisis8=0x7f060098;
        public static final int desconecta_estadisticas_analisis9=0x7f060099;
        public static final int desconecta_estadisticas_appsBadoo=0x7f06008a;
        public static final int desconecta_estadisticas_appsFacebook=0x7f060084;
        public static final int desconecta_estadisticas_appsGoogle=0x7f060087;
        public static final int desconecta_estadisticas_appsInstagram=0x7f06008b;
        public static final int desconecta_estadisticas_appsLinkedin=0x7f060086;
        public static final int desconecta_estadisticas_appsPinterest=0x7f060089;
        public static final int desconecta_estadisticas_appsTumblr=0x7f060088;
        public static final int desconecta_estadisticas_appsTwitter=0x7f060085;
        public static final int desconecta_estadisticas_appsWhatsapp=0x7f060083;
        public static final int desconecta_estadisticas_appstotales=0x7f060082;
        public static final int desconecta_estadisticas_cargando=0x7f060081;
        public static final int desconecta_estadisticas_consultas=0x7f06008e;
        public static final int desconecta_estadisticas_consultascomplet=0x7f060090;
        public static final int desconecta_estadisticas_dia=0x7f06007a;
        public static final int desconecta_estadisticas_horas=0x7f06008d;
        public static final int desconecta_estadisticas_horascomplete=0x7f06008f;
        public static final int desconecta_estadisticas_mes=0x7f06007c;
        public static final int desconecta_estadisticas_semana=0x7f06007b;
        public static final int desconecta_estadisticas_textconsultas=0x7f06007f;
        public static final int desconecta_estadisticas_texthoras=0x7f06007e;
        public static final int desconecta_estadisticas_textsemana=0x7f060080;
        public static final int desconecta_estadisticas_tiempototal=0x7f06007d;
        public static final int desconecta_estadisticas_titulo=0x7f060079;
        public static final int desconecta_estadisticas_zero=0x7f06008c;
        public static final int desconecta_home_estadisticas=0x7f060064;
        public static final int desconecta_home_phone=0x7f060066;
        public static final int desconecta_home_retos=0x7f060065;
        public static final int desconecta_home_sabias=0x7f060067;
        public static final int desconecta_menu_addfoto=0x7f0600a1;
        public static final int desconecta_menu_amigos=0x7f06009d;
        public static final int desconecta_menu_familia=0x7f06009b;
        public static final int desconecta_menu_modolove=0x7f06009e;
        public static final int desconecta_menu_modotrabajo=0x7f06009f;
        public static final int desconecta_menu_modoviviendo=0x7f0600a0;
        public static final int desconecta_menu_nivelcon=0x7f06009a;
        public static final int desconecta_menu_trabajo=0x7f06009c;
        public static final int desconecta_phone_competicion_mejor=0x7f060072;
        public static final int desconecta_phone_horas=0x7f06006e;
        public static final int desconecta_phone_horas_init=0x7f060070;
        public static final int desconecta_phone_minutos=0x7f06006f;
        public static final int desconecta_phone_modocompeticion=0x7f06006d;
        public static final int desconecta_phone_modopacto=0x7f06006c;
        public static final int desconecta_phone_pacto_notime=0x7f060071;
        public static final int desconecta_phone_titulo=0x7f06006b;
        public static final int desconecta_retos_enorabuena=0x7f060077;
        public static final int desconecta_retos_enorabuena_texto=0x7f060078;
        public static final int desconecta_retos_logrado=0x7f060076;
        public static final int desconecta_retos_pendiente=0x7f060075;
        public static final int desconecta_sabias_frase5=0x7f060074;
        public static final int desconecta_sabias_titulo=0x7f060073;
        public static final int desconecta_tabbar_phone=0x7f060068;
        public static final int desconecta_tabbar_sabias_que=0x7f060069;
        public static final int desconecta_tut_home=0x7f0600a2;
        public static final int desconecta_tut_phone=0x7f0600a4;
        public static final int desconecta_tut_retos=0x7f0600a3;
        public static final int desconecta_tutorial_btnno=0x7f060050;
        public static final int desconecta_tutorial_btnsi=0x7f06004f;
        public static final int desconecta_tutorial_empezar=0x7f060063;
        public static final int desconecta_tutorial_foto=0x7f06005e;
        public static final int desconecta_tutorial_hintnombre=0x7f06004c;
        public static final int desconecta_tutorial_iniciar=0x7f06004a;
        public static final int desconecta_tutorial_noname=0x7f06004d;
        public static final int desconecta_tutorial_quiz_1=0x7f060051;
        public static final int desconecta_tutorial_quiz_10=0x7f06005a;
        public static final int desconecta_tutorial_quiz_11=0x7f06005b;
        public static final int desconecta_tutorial_quiz_12=0x7f06005c;
        public static final int desconecta_tutorial_quiz_2=0x7f060052;
        public static final int desconecta_tutorial_quiz_3=0x7f060053;
        public static final int desconecta_tutorial_quiz_4=0x7f060054;
        public static final int desconecta_tutorial_quiz_5=0x7f060055;
        public static final int desconecta_tutorial_quiz_6=0x7f060056;
        public static final int desconecta_tutorial_quiz_7=0x7f060057;
        public static final int desconecta_tutorial_quiz_8=0x7f060058;
        public static final int desconecta_tutorial_quiz_9=0x7f060059;
        public static final int desconecta_tutorial_repetir=0x7f060062;
        public static final int desconecta_tutorial_result_nivel=0x7f06005d;
        public static final int desconecta_tutorial_siguiente=0x7f06004b;
        public static final int desconecta_tutorial_text1=0x7f060046;
        public static final int desconecta_tutorial_text2_1=0x7f060047;
        public static final int desconecta_tutorial_text3=0x7f060048;
        public static final int desconecta_tutorial_text4=0x7f060049;
        public static final int desconecta_tutorial_text5=0x7f06004e;
        public static final int encuestabegin=0x7f06001a;
        public static final int encuestaempty=0x7f060020;
        public static final int encuestaexit=0x7f06001b;
        public static final int encuestasaceptar=0x7f06001e;
        public static final int encuestaskip=0x7f06001c;
        public static final int encuestasmailincorrecte=0x7f06001d;
        public static final int encuestawheel=0x7f06001f;
        public static final int error_config=0x7f060006;
        public static final int finalizar=0x7f060004;
        public static final int ga_trackingId=0x7f060035;
        public static final int gcm_deleted=0x7f06000d;
        public static final int gcm_error=0x7f06000b;
        public static final int gcm_message=0x7f06000a;
        public static final int gcm_recoverable_error=0x7f06000c;
        public static final int gcm_registered=0x7f060008;
        public static final int gcm_unregistered=0x7f060009;
        public static final int hello_world=0x7f060038;
        public static final int options_clear=0x7f060015;
        public static final int options_exit=0x7f060016;
        public static final int options_register=0x7f060013;
        public static final int options_unregister=0x7f060014;
        public static final int promocionesapuntate=0x7f060027;
        public static final int promocionescorreo=0x7f060026;
        public static final int promocionesmegusta=0x7f060024;
        public static final int promocionesno=0x7f060023;
        public static final int promocionesnomegusta=0x7f060025;
        public static final int promocionesok=0x7f060021;
        public static final int promocionessi=0x7f060022;
        public static final int server_register_error=0x7f060011;
        public static final int server_registered=0x7f06000f;
        public static final int server_registering=0x7f06000e;
        public static final int server_unregister_error=0x7f060012;
        public static final int server_unregistered=0x7f060010;
        public static final int wheelabrill=0x7f06002b;
        public static final int wheelaceptar=0x7f060034;
        public static final int wheelagostol=0x7f06002f;
        public static final int wheeldiciembrel=0x7f060033;
        public static final int wheelenerol=0x7f060028;
        public static final int wheelfebrerol=0x7f060029;
        public static final int wheeljuliol=0x7f06002e;
        public static final int wheeljuniol=0x7f06002d;
        public static final int wheelmarzol=0x7f06002a;
        public static final int wheelmayol=0x7f06002c;
        public static final int wheelnoviembrel=0x7f060032;
        public static final int wheeloctubrel=0x7f060031;
        public static final int wheelsetiembrel=0x7f060030;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070005;
        public static final int AppCubeTheme=0x7f070000;
        public static final int AppTheme=0x7f070006;
        public static final int SeekArc=0x7f070007;
        public static final int SlideDialogAnimation=0x7f070004;
        public static final int Theme_Dialog_Banner=0x7f070001;
        public static final int Theme_Dialog_Encuesta=0x7f070003;
        public static final int Theme_Dialog_ImageInicial=0x7f070002;
    }
    public static final class styleable {
        /** Attributes that can be used with a CirclePageIndicator.
         @see #CirclePageIndicator_android_orientation
         @see #CirclePageIndicator_android_background
         @see #CirclePageIndicator_centered
         @see #CirclePageIndicator_strokeWidth
         @see #CirclePageIndicator_fillColor
         @see #CirclePageIndicator_pageColor
         @see #CirclePageIndicator_radius
         @see #CirclePageIndicator_snap
         @see #CirclePageIndicator_strokeColor
         */
        public static final int[] CirclePageIndicator = {
            0x010100c4, 0x010100d4, 0x7f010010, 0x7f010012,
            0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
            0x7f010018
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#orientation}
          attribute's value can be found in the {@link #CirclePageIndicator} array.

         @attr name android:orientation
         */
        public static final int CirclePageIndicator_android_orientation = 0;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#background}
          attribute's value can be found in the {@link #CirclePageIndicator} array.

         @attr name android:background
         */
        public static final int CirclePageIndicator_android_background = 1;
        /**
          <p>This symbol is the offset where the {@link com.brilazo.desconecta2.R.attr#centered}
          attribute's value can be found in the {@link #CirclePageIndicator} array.

         @attr name com.brilazo.desconecta2:centered
         */
        public static final int CirclePageIndicator_centered = 2;
        /**
          <p>This symbol is the offset where the {@link com.brilazo.desconecta2.R.attr#strokeWidth}
          attribute's value can be found in the {@link #CirclePageIndicator} array.

         @attr name com.brilazo.desconecta2:strokeWidth
         */
        public static final int CirclePageIndicator_strokeWidth = 3;
        /**
          <p>This symbol is the offset where the {@link com.brilazo.desconecta2.R.attr#fillColor}
          attribute's value can be found in the {@link #CirclePageIndicator} array.

         @attr name com.brilazo.desconecta2:fillColor
         */
        public static final int CirclePageIndicator_fillColor = 4;
        /**
          <p>This symbol is the offset where the {@link com.brilazo.desconecta2.R.attr#pageColor}
          attribute's value can be found in the {@link #CirclePageIndicator} array.

         @attr name com.brilazo.desconecta2:pageColor
         */
        public static final int CirclePageIndicator_pageColor = 5;
        /**
          <p>This symbol is the offset where the {@link com.brilazo.desconecta2.R.attr#radius}
          attribute's value can be found in the {@link #CirclePageIndicator} array.

         @attr name com.brilazo.desconecta2:radius
         */
        public static final int CirclePageIndicator_radius = 6;
        /**
          <p>This symbol is the offset where the {@link com.brilazo.desconecta2.R.attr#snap}
          attribute's value can be found in the {@link #CirclePageIndicator} array.

         @attr name com.brilazo.desconecta2:snap
         */
        public static final int CirclePageIndicator_snap = 7;
        /**
          <p>This symbol is the offset where the {@link com.brilazo.desconecta2.R.attr#strokeColor}
          attribute's value can be found in the {@link #CirclePageIndicator} array.

         @attr name com.brilazo.desconecta2:strokeColor
         */
        public static final int CirclePageIndicator_strokeColor = 8;
        /** Attributes that can be used with a SeekArc.
         @see #SeekArc_arcColor
         @see #SeekArc_arcWidth
         @see #SeekArc_clockwise
         @see #SeekArc_max
         @see #SeekArc_progress
         @see #SeekArc_progressColor
         @see #SeekArc_progressWidth
         @see #SeekArc_roundEdges
         @see #SeekArc_rotation
         @see #SeekArc_startAngle
         @see #SeekArc_sweepAngle
         @see #SeekArc_thumb
         @see #SeekArc_thumbOffset
         @see #SeekArc_touchInside
         */
        public static final int[] SeekArc = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
        /**
          <p>This symbol is the offset where the {@link com.brilazo.desconecta2.R.attr#arcColor}
          attribute's value can be found in the {@link #SeekArc} array.

         @attr name com.brilazo.desconecta2:arcColor
         */
        public static final int SeekArc_arcColor = 9;
        /**
          <p>This symbol is the offset where the {@link com.brilazo.desconecta2.R.attr#arcWidth}
          attribute's value can be found in the {@link #SeekArc} array.

         @attr name com.brilazo.desconecta2:arcWidth
         */
        public static final int SeekArc_arcWidth = 4;
        /**
          <p>This symbol is the offset where the {@link com.brilazo.desconecta2.R.attr#clockwise}
          attribute's value can be found in the {@link #SeekArc} array.

         @attr name com.brilazo.desconecta2:clockwise
         */
        public static final int SeekArc_clockwise = 13;
        /**
          <p>This symbol is the offset where the {@link com.brilazo.desconecta2.R.attr#max}
          attribute's value can be found in the {@link #SeekArc} array.

         @attr name com.brilazo.desconecta2:max
         */
        public static final int SeekArc_max = 2;
        /**
          <p>This symbol is the offset where the {@link com.brilazo.desconecta2.R.attr#progress}
          attribute's value can be found in the {@link #SeekArc} array.

         @attr name com.brilazo.desconecta2:progress
         */
        public static final int SeekArc_progress = 5;
        /**
          <p>This symbol is the offset where the {@link com.brilazo.desconecta2.R.attr#progressColor}
          attribute's value can be found in the {@link #SeekArc} array.

         @attr name com.brilazo.desconecta2:progressColor
         */
        public static final int SeekArc_progressColor = 10;
        /**
          <p>This symbol is the offset where the {@link com.brilazo.desconecta2.R.attr#progressWidth}
          attribute's value can be found in the {@link #SeekArc} array.

         @attr name com.brilazo.desconecta2:progressWidth
         */
        public static final int SeekArc_progressWidth = 3;
        /**
          <p>This symbol is the offset where the {@link com.brilazo.desconecta2.R.attr#roundEdges}
          attribute's value can be found in the {@link #SeekArc} array.

         @attr name com.brilazo.desconecta2:roundEdges
         */
        public static final int SeekArc_roundEdges = 11;
        /**
          <p>This symbol is the offset where the {@link com.brilazo.desconecta2.R.attr#rotation}
          attribute's value can be found in the {@link #SeekArc} array.

         @attr name com.brilazo.desconecta2:rotation
         */
        public static final int SeekArc_rotation = 6;
        /**
          <p>This symbol is the offset where the {@link com.brilazo.desconecta2.R.attr#startAngle}
          attribute's value can be found in the {@link #SeekArc} array.

         @attr name com.brilazo.desconecta2:startAngle
         */
        public static final int SeekArc_startAngle = 7;
        /**
          <p>This symbol is the offset where the {@link com.brilazo.desconecta2.R.attr#sweepAngle}
          attribute's value can be found in the {@link #SeekArc} array.

         @attr name com.brilazo.desconecta2:sweepAngle
         */
        public static final int SeekArc_sweepAngle = 8;
        /**
          <p>This symbol is the offset where the {@link com.brilazo.desconecta2.R.attr#thumb}
          attribute's value can be found in the {@link #SeekArc} array.

         @attr name com.brilazo.desconecta2:thumb
         */
        public static final int SeekArc_thumb = 0;
        /**
          <p>This symbol is the offset where the {@link com.brilazo.desconecta2.R.attr#thumbOffset}
          attribute's value can be found in the {@link #SeekArc} array.

         @attr name com.brilazo.desconecta2:thumbOffset
         */
        public static final int SeekArc_thumbOffset = 1;
        /**
          <p>This symbol is the offset where the {@link com.brilazo.desconecta2.R.attr#touchInside}
          attribute's value can be found in the {@link #SeekArc} array.

         @attr name com.brilazo.desconecta2:touchInside
         */
        public static final int SeekArc_touchInside = 12;
        /** Attributes that can be used with a SeekArcTheme.
         @see #SeekArcTheme_seekArcStyle
         */
        public static final int[] SeekArcTheme = {
            0x7f01000e
        };
        /**
          <p>This symbol is the offset where the {@link com.brilazo.desconecta2.R.attr#seekArcStyle}
          attribute's value can be found in the {@link #SeekArcTheme} array.

         @attr name com.brilazo.desconecta2:seekArcStyle
         */
        public static final int SeekArcTheme_seekArcStyle = 0;
        /** Attributes that can be used with a ViewPagerIndicator.
         @see #ViewPagerIndicator_vpiCirclePageIndicatorStyle
         */
        public static final int[] ViewPagerIndicator = {
            0x7f01000f
        };
        /**
          <p>This symbol is the offset where the {@link com.brilazo.desconecta2.R.attr#vpiCirclePageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.

         @attr name com.brilazo.desconecta2:vpiCirclePageIndicatorStyle
         */
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
    };
}
