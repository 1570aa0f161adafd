package com.brilazo.cube;

public final class R {
    public static final class anim {
        /** Animacions per mostrar i nevar enrera la encuesta
         */
        public static final int encuestas_in_animation=0x7f040004;
        public static final int encuestas_out_animation=0x7f040005;
        public static final int pwheelpopup_hide=0x7f04000a;
        public static final int pwheelpopup_show=0x7f04000b;
    }
    public static final class drawable {
        public static final int botton_done=0x7f02002c;
        public static final int botton_donepres=0x7f02002d;
        public static final int buttonwheeldone=0x7f02003d;
        public static final int checkboxestrella=0x7f02003e;
        public static final int dialog_encuesta_rectangle=0x7f020041;
        public static final int estrellaoff=0x7f020042;
        public static final int estrellaon=0x7f020043;
        public static final int ic_cube=0x7f020047;
        public static final int ic_cube_action_search=0x7f020048;
        public static final int ic_stat_gcm=0x7f02004a;
        public static final int layout_bg=0x7f020060;
        public static final int popup_club=0x7f020065;
        public static final int vfons_boto_roda=0x7f02007b;
        public static final int vfons_roda=0x7f02007c;
        public static final int vwheel_bg=0x7f02007d;
        public static final int vwheel_val=0x7f02007e;
    }
    public static final class id {
        public static final int begin=0x7f0c0033;
        public static final int encuestaoption=0x7f0c0036;
        public static final int encuestarelbuttons=0x7f0c002f;
        public static final int encuestareltotal=0x7f0c0035;
        public static final int estrella1=0x7f0c0114;
        public static final int estrella2=0x7f0c0115;
        public static final int estrella3=0x7f0c0116;
        public static final int estrella4=0x7f0c0117;
        public static final int estrella5=0x7f0c0118;
        public static final int exit=0x7f0c0030;
        public static final int fotonot=0x7f0c002b;
        public static final int hide_button=0x7f0c0122;
        public static final int hide_button_banner=0x7f0c0028;
        public static final int imagebanner=0x7f0c0027;
        public static final int imageinicio=0x7f0c0108;
        public static final int imagepromocion=0x7f0c0111;
        public static final int later_banner=0x7f0c0029;
        public static final int layoutWFecha=0x7f0c0124;
        public static final int layouttoinflate=0x7f0c002e;
        public static final int link_banner=0x7f0c002a;
        public static final int ok=0x7f0c011a;
        public static final int popup_window_fecha=0x7f0c0120;
        public static final int promocionapuntarse=0x7f0c011d;
        public static final int promocionesestrellas=0x7f0c0113;
        public static final int promocionno=0x7f0c011f;
        /** Layout promociones
         */
        public static final int promocionsalir=0x7f0c0119;
        public static final int promocionsi=0x7f0c011e;
        public static final int relWCFecha=0x7f0c0123;
        public static final int relWhFecha=0x7f0c0121;
        public static final int relcontentpremiar=0x7f0c011c;
        public static final int respuestasingle=0x7f0c0034;
        public static final int skip=0x7f0c0031;
        public static final int textheather=0x7f0c0032;
        public static final int textnumero=0x7f0c002c;
        public static final int textquestion=0x7f0c002d;
        public static final int textopredefinit=0x7f0c011b;
        public static final int textopromocion=0x7f0c0112;
        public static final int wheel=0x7f0c012c;
        public static final int wheel1=0x7f0c0128;
        public static final int wheel2=0x7f0c0129;
        public static final int wheelany=0x7f0c0127;
        public static final int wheeldia=0x7f0c0125;
        public static final int wheelhora=0x7f0c012a;
        public static final int wheelmes=0x7f0c0126;
        public static final int wheelminutos=0x7f0c012b;
    }
    public static final class layout {
        public static final int banner=0x7f030001;
        public static final int cubenotification=0x7f030002;
        public static final int encuesta_buttons=0x7f030003;
        public static final int encuesta_heather=0x7f030004;
        public static final int encuesta_single=0x7f030005;
        public static final int encuesta_wheel=0x7f030006;
        public static final int encuestas_button_single=0x7f030007;
        public static final int imageninicio=0x7f03001f;
        public static final int promocion_estrellas=0x7f030022;
        public static final int promocion_informativa=0x7f030023;
        public static final int promocion_premiar=0x7f030024;
        public static final int promocion_sino=0x7f030025;
        public static final int wheeldate=0x7f030028;
        public static final int wheeldouble=0x7f030029;
        public static final int wheelhora=0x7f03002a;
        public static final int wheelsingle=0x7f03002b;
    }
    public static final class string {
        public static final int actualizar=0x7f060005;
        public static final int already_registered=0x7f060007;
        public static final int app_name_cube=0x7f060000;
        public static final int appbloqueada=0x7f060003;
        public static final int contentDescription=0x7f060039;
        public static final int contentDescriptioncube=0x7f060002;
        public static final int contentbanner=0x7f060001;
        public static final int cubeaceptar=0x7f060019;
        public static final int cubecerrar=0x7f060018;
        public static final int cubeopenapp=0x7f060017;
        public static final int encuestabegin=0x7f06001a;
        public static final int encuestaempty=0x7f060020;
        public static final int encuestaexit=0x7f06001b;
        public static final int encuestaskip=0x7f06001c;
        public static final int encuestasaceptar=0x7f06001e;
        public static final int encuestasmailincorrecte=0x7f06001d;
        public static final int encuestawheel=0x7f06001f;
        public static final int error_config=0x7f060006;
        public static final int finalizar=0x7f060004;
        public static final int gcm_deleted=0x7f06000d;
        public static final int gcm_error=0x7f06000b;
        public static final int gcm_message=0x7f06000a;
        public static final int gcm_recoverable_error=0x7f06000c;
        public static final int gcm_registered=0x7f060008;
        public static final int gcm_unregistered=0x7f060009;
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
        public static final int wheelagostol=0x7f06002f;
        public static final int wheelaceptar=0x7f060034;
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
        public static final int AppCubeTheme=0x7f070000;
        public static final int SlideDialogAnimation=0x7f070004;
        public static final int Theme_Dialog_Banner=0x7f070001;
        public static final int Theme_Dialog_Encuesta=0x7f070003;
        public static final int Theme_Dialog_ImageInicial=0x7f070002;
    }
}
