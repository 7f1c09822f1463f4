/*
 * Collects shadow settings through chained setters on the nested Builder and turns them into a
 * ShadowConfig with one build call. Each setter stores its value without checks and returns the
 * same builder. Nothing is drawn or attached here; that happens when the built config is applied.
 */
package unnamed;

import android.view.View;

public class ShadowFactory {

    /**
     *  create shadow
     */
    public static class Builder {

        private View view;
        /**
         * A single radius, stored apart from the per-corner ones. build passes both kinds on and
         * leaves the choice between them to ShadowConfig.
         */
        private float radius;
        private float shadowOffsetX;
        private float shadowOffsetY;
        private float cornerRadiusTopLeft;
        private float cornerRadiusTopRight;
        /**
         * Only one bottom radius is kept, unlike the two separate top ones.
         */
        private float cornerRadiusBottom;
        /**
         * Defaults to opaque black. bgColor below defaults to opaque white, while every number
         * left unset stays 0.
         */
        private int shadowColor = 0xFF000000;
        private float shadowSpread;
        private float shadowBlur;
        private int bgColor = 0xFFFFFFFF;
        /**
         * The paddings are whole numbers, while the offsets, spread, blur and radii are floats.
         */
        private int paddingLeft;
        private int paddingTop;
        private int paddingRight;
        private int paddingBottom;

        public Builder() {
        }


        /**
         * 区域的x轴正偏移量。负值表示左偏移。
         */
        public Builder setShadowOffsetX(float x) {
            // There is no range check, so negative or very large values pass through unchanged to
            // the config.
            this.shadowOffsetX = x;
            return this;
        }


        /**
         * 设置边界与视图内容的间距。
         */
        public Builder setPaddingLeft(int x) {
            this.paddingLeft = x;
            return this;
        }

        /**
         * 设置边界与视图内容的间距。
         */
        public Builder setPaddingTop(int x) {
            this.paddingTop = x;
            return this;
        }

        /**
         * 设置边界与视图内容的间距。
         */
        public Builder setPaddingRight(int x) {
            this.paddingRight = x;
            return this;
        }

        /**
         * 设置边界与视图内容的间距。
         */
        public Builder setPaddingBottom(int x) {
            this.paddingBottom = x;
            return this;
        }

        /**
         * 区域的y轴正偏移量。负值表示上偏移。
         */
        public Builder setShadowOffsetY(float y) {
            this.shadowOffsetY = y;
            return this;
        }

        /**
         * 阴影延展幅度。
         */
        public Builder setShadowSpread(float spread) {
            this.shadowSpread = spread;
            return this;
        }

        /**
         * 阴影模糊尺寸
         */
        public Builder setShadowBlur(float blur) {
            this.shadowBlur = blur;
            return this;
        }

        /**
         * 圆角的半径
         */
        public Builder setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        /**
         * 设置分别指定边角的半径
         */
        public Builder setCornerRadiusTopLeft(float cornerRadiusTopLeft) {
            this.cornerRadiusTopLeft = cornerRadiusTopLeft;
            return this;
        }

        /**
         * 设置分别指定边角的半径
         */
        public Builder setCornerRadiusTopRight(float cornerRadiusTopRight) {
            this.cornerRadiusTopRight = cornerRadiusTopRight;
            return this;
        }

        /**
         * 设置分别指定边角的半径
         */
        public Builder setCornerRadiusBottom(float cornerRadiusBottom) {
            this.cornerRadiusBottom = cornerRadiusBottom;
            return this;
        }

        /**
         * 投影的颜色。
         */
        public Builder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        /**
         * 要进行投影的背景颜色
         */
        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        /**
         * The arguments go by position, so their order must match the ShadowConfig constructor.
         * The builder keeps its values after build, so a later build reuses every setting not
         * changed since.
         */
        public ShadowConfig build() {
            return new ShadowConfig(paddingLeft,
                    paddingTop,
                    paddingRight,
                    paddingBottom,
                    shadowOffsetX,
                    shadowOffsetY,
                    shadowSpread,
                    shadowBlur,
                    radius,
                    cornerRadiusTopLeft,
                    cornerRadiusTopRight,
                    cornerRadiusBottom,
                    shadowColor,
                    bgColor);
        }

    }

}
