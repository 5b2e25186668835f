/*
 * Gson target for the survey-question response parsed in getQuestion. Each DataBean holds a
 * question id and its text, and ShowQuestionAdapter uses the text as a checkbox label.
 */
package zalnemex.net.kobelco.customermanager.model;

import java.util.List;

/**
 * 服务调查问题列表：data为问题数组
 */
public class QuestionsInfoModel {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private String questionid;
        private String question;

        public String getQuestionid() { return questionid; }
        public void setQuestionid(String questionid) { this.questionid = questionid; }
        public String getQuestion() { return question; }
        public void setQuestion(String question) { this.question = question; }
    }
}
