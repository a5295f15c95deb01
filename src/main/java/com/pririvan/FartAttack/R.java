package com.pririvan.FartAttack;

public final class R {
    public static final class array {
        public static final int fart_array=0x7f060000;
    }
    public static final class attr {
        public static final int bgColor=0x7f010001;
        public static final int isNoAd=0x7f010003;
        public static final int refreshSlot=0x7f010000;
        public static final int txtColor=0x7f010002;
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int cancel=0x7f020001;
        public static final int downarrow=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int img1=0x7f020004;
        public static final int img10=0x7f020005;
        public static final int img11=0x7f020006;
        public static final int img12=0x7f020007;
        public static final int img13=0x7f020008;
        public static final int img14=0x7f020009;
        public static final int img15=0x7f02000a;
        public static final int img16=0x7f02000b;
        public static final int img17=0x7f02000c;
        public static final int img18=0x7f02000d;
        public static final int img19=0x7f02000e;
        public static final int img2=0x7f02000f;
        public static final int img20=0x7f020010;
        public static final int img3=0x7f020011;
        public static final int img4=0x7f020012;
        public static final int img5=0x7f020013;
        public static final int img6=0x7f020014;
        public static final int img7=0x7f020015;
        public static final int img8=0x7f020016;
        public static final int img9=0x7f020017;
        public static final int start=0x7f020018;
        public static final int uparrow=0x7f020019;
        public static final int window=0x7f02001a;
    }
    public static final class id {
        public static final int ad2=0x7f070001;
        public static final int fart=0x7f070000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int sound0=0x7f040000;
        public static final int sound1=0x7f040001;
        public static final int sound10=0x7f040002;
        public static final int sound11=0x7f040003;
        public static final int sound12=0x7f040004;
        public static final int sound13=0x7f040005;
        public static final int sound14=0x7f040006;
        public static final int sound2=0x7f040007;
        public static final int sound3=0x7f040008;
        public static final int sound4=0x7f040009;
        public static final int sound5=0x7f04000a;
        public static final int sound6=0x7f04000b;
        public static final int sound7=0x7f04000c;
        public static final int sound8=0x7f04000d;
        public static final int sound9=0x7f04000e;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
    public static final class styleable {
        public static final int[] com_innerActive_ads_InnerActiveAdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        public static final int com_innerActive_ads_InnerActiveAdView_bgColor=1;
        public static final int com_innerActive_ads_InnerActiveAdView_isNoAd=3;
        public static final int com_innerActive_ads_InnerActiveAdView_refreshSlot=0;
        public static final int com_innerActive_ads_InnerActiveAdView_txtColor=2;
    }
}
