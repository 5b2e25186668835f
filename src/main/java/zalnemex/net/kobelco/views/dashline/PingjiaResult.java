/*
 * Mutable holder for one service evaluation: four float scores, for skill, timeliness, attitude
 * and satisfaction, plus a free-text opinion. Each field has a plain getter and setter with no
 * range or null checks, so the scores read 0 and the opinion null until set.
 */
package zalnemex.net.kobelco.views.dashline;

public class PingjiaResult {

    //技能结果
    private  float jinengReslult;
    //及时性结果
    private float jishixingReslult;
    //态度结果
    private float taiduReslult;
    //满意度结果
    private float manyiduReslult;
    //意见内容
    private String yijianContent;

    public String getYijianContent() {
        return yijianContent;
    }

    public void setYijianContent(String yijianContent) {
        this.yijianContent = yijianContent;
    }

    public float getJinengReslult() {
        return jinengReslult;
    }

    public void setJinengReslult(float jinengReslult) {
        this.jinengReslult = jinengReslult;
    }

    public float getJishixingReslult() {
        return jishixingReslult;
    }

    public void setJishixingReslult(float jishixingReslult) {
        this.jishixingReslult = jishixingReslult;
    }

    public float getTaiduReslult() {
        return taiduReslult;
    }

    public void setTaiduReslult(float taiduReslult) {
        this.taiduReslult = taiduReslult;
    }

    public float getManyiduReslult() {
        return manyiduReslult;
    }

    public void setManyiduReslult(float manyiduReslult) {
        this.manyiduReslult = manyiduReslult;
    }
}
