package androidx.cardview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int cardBackgroundColor = 2130903110;
        public static int cardCornerRadius = 2130903111;
        public static int cardElevation = 2130903112;
        public static int cardMaxElevation = 2130903113;
        public static int cardPreventCornerOverlap = 2130903114;
        public static int cardUseCompatPadding = 2130903115;
        public static int cardViewStyle = 2130903116;
        public static int contentPadding = 2130903158;
        public static int contentPaddingBottom = 2130903159;
        public static int contentPaddingLeft = 2130903160;
        public static int contentPaddingRight = 2130903161;
        public static int contentPaddingTop = 2130903162;

        private attr() {
        }
    }

    public static final class dimen {
        public static int cardview_compat_inset_shadow = 2131099739;
        public static int cardview_default_elevation = 2131099740;
        public static int cardview_default_radius = 2131099741;

        private dimen() {
        }
    }

    public static final class style {
        public static int Base_CardView = 2131755020;
        public static int CardView = 2131755172;
        public static int CardView_Dark = 2131755173;
        public static int CardView_Light = 2131755174;

        private style() {
        }
    }

    public static final class color {
        public static int cardview_dark_background = 2131034178;
        public static int cardview_light_background = 2131034179;
        public static int cardview_shadow_end_color = 2131034180;
        public static int cardview_shadow_start_color = 2131034181;

        private color() {
        }
    }

    public static final class styleable {
        public static int[] CardView;
        public static int CardView_android_minHeight = 1;
        public static int CardView_android_minWidth = 0;
        public static int CardView_cardBackgroundColor = 2;
        public static int CardView_cardCornerRadius = 3;
        public static int CardView_cardElevation = 4;
        public static int CardView_cardMaxElevation = 5;
        public static int CardView_cardPreventCornerOverlap = 6;
        public static int CardView_cardUseCompatPadding = 7;
        public static int CardView_contentPadding = 8;
        public static int CardView_contentPaddingBottom = 9;
        public static int CardView_contentPaddingLeft = 10;
        public static int CardView_contentPaddingRight = 11;
        public static int CardView_contentPaddingTop = 12;

        static {
            int[] attrs = new int[13];
            attrs[0] = android.R.attr.minWidth;
            attrs[1] = android.R.attr.minHeight;
            attrs[2] = R.attr.cardBackgroundColor;
            attrs[3] = R.attr.cardCornerRadius;
            attrs[4] = R.attr.cardElevation;
            attrs[5] = R.attr.cardMaxElevation;
            attrs[6] = R.attr.cardPreventCornerOverlap;
            attrs[7] = R.attr.cardUseCompatPadding;
            attrs[8] = R.attr.contentPadding;
            attrs[9] = R.attr.contentPaddingBottom;
            attrs[10] = R.attr.contentPaddingLeft;
            attrs[11] = R.attr.contentPaddingRight;
            attrs[12] = R.attr.contentPaddingTop;
            CardView = attrs;
        }

        private styleable() {
        }
    }
}
