package com.syvovik;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int buttonmenu=0x7f020000;
        public static final int buttonmore=0x7f020001;
        public static final int buttonnext=0x7f020002;
        public static final int buttonprevious=0x7f020003;
        public static final int buttonshape=0x7f020004;
        public static final int ic_launcher=0x7f020005;
        public static final int wheelo=0x7f020006;
    }
    public static final class id {
        public static final int Button1=0x7f060006;
        public static final int Button2=0x7f060007;
        public static final int Button3=0x7f060004;
        public static final int ButtonMenu=0x7f060003;
        public static final int DraggableMenu=0x7f060002;
        public static final int MenuBox=0x7f060001;
        public static final int MenuButtons=0x7f060005;
        public static final int MoveAround=0x7f060000;
        public static final int webview=0x7f060008;
    }
    public static final class layout {
        public static final int page=0x7f030000;
        public static final int web_view=0x7f030001;
    }
    public static final class string {
        public static final int ButtonMenu=0x7f040001;
        public static final int ButtonMore=0x7f040003;
        public static final int ButtonNext=0x7f040002;
        public static final int ButtonPrevious=0x7f040004;
        public static final int app_name=0x7f040000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
    }
}
