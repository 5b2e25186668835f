/*
 * Describes a three-level fault-part dictionary. The wrapper's data holds a list of level-one
 * entries, each level-one entry holds a list of level-two entries, and each level-two entry holds
 * a list of level-three entries that carry the final dictfp_code. A full selection is a path of
 * three codes, and walking the tree means nested loops over getFPartlist, getDicl2 and getDicl3,
 * any of which may return null. Every class here is Serializable.
 */
package zalnemex.net.kobelco.task.model;

import java.io.Serializable;
import java.util.List;

public class FaultPartThreeMenu  implements Serializable{


    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Under JavaBeans rules the accessor names getFPartlist and setFPartlist give the property
         * name FPartlist, which differs from the field name fPartlist.
         */
        private List<FPartlistBean> fPartlist;

        public List<FPartlistBean> getFPartlist() {
            return fPartlist;
        }

        public void setFPartlist(List<FPartlistBean> fPartlist) {
            this.fPartlist = fPartlist;
        }

        public static class FPartlistBean implements Serializable {

            private String dictfp_l1code;
            private String dictfp_l1name;
            /**
             * Level-two children of this entry; a null or empty list leaves the entry with no
             * deeper choices.
             */
            private List<Dicl2Bean> dicl2;

            public String getDictfp_l1code() {
                return dictfp_l1code;
            }

            public void setDictfp_l1code(String dictfp_l1code) {
                this.dictfp_l1code = dictfp_l1code;
            }

            public String getDictfp_l1name() {
                return dictfp_l1name;
            }

            public void setDictfp_l1name(String dictfp_l1name) {
                this.dictfp_l1name = dictfp_l1name;
            }

            public List<Dicl2Bean> getDicl2() {
                return dicl2;
            }

            public void setDicl2(List<Dicl2Bean> dicl2) {
                this.dicl2 = dicl2;
            }

            public static class Dicl2Bean implements Serializable {

                private String dictfp_l2code;
                private String dictfp_l2name;
                /**
                 * Level-three children; like dicl2 this list may be null, so each nested loop
                 * needs its own check.
                 */
                private List<Dicl3Bean> dicl3;

                public String getDictfp_l2code() {
                    return dictfp_l2code;
                }

                public void setDictfp_l2code(String dictfp_l2code) {
                    this.dictfp_l2code = dictfp_l2code;
                }

                public String getDictfp_l2name() {
                    return dictfp_l2name;
                }

                public void setDictfp_l2name(String dictfp_l2name) {
                    this.dictfp_l2name = dictfp_l2name;
                }

                public List<Dicl3Bean> getDicl3() {
                    return dicl3;
                }

                public void setDicl3(List<Dicl3Bean> dicl3) {
                    this.dicl3 = dicl3;
                }

                public static class Dicl3Bean implements Serializable {

                    private String dictfp_l3code;
                    private String dictfp_l3name;
                    /**
                     * Only the leaf level carries dictfp_code, kept in addition to its own
                     * level-three code and name.
                     */
                    private String dictfp_code;

                    public String getDictfp_l3code() {
                        return dictfp_l3code;
                    }

                    public void setDictfp_l3code(String dictfp_l3code) {
                        this.dictfp_l3code = dictfp_l3code;
                    }

                    public String getDictfp_l3name() {
                        return dictfp_l3name;
                    }

                    public void setDictfp_l3name(String dictfp_l3name) {
                        this.dictfp_l3name = dictfp_l3name;
                    }

                    public String getDictfp_code() {
                        return dictfp_code;
                    }

                    public void setDictfp_code(String dictfp_code) {
                        this.dictfp_code = dictfp_code;
                    }
                }
            }
        }
    }
}
