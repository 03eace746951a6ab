package com.driver.nz.pojo;

/**
 * Class description : problem pojo with the user's answer state
 * 
 */
public class UserProblem extends Problem {
    public int[] check_option;
    public boolean hasChecked;
    public int isRight;

    /**
     * set params from pojo
     * 
     * @param p problem to copy the fields from
     */
    public void setProblem(Problem p) {
        // Copies references, so the lists are shared with p and a change through either object
        // shows in both. check_option, hasChecked and isRight are left as they were, and a null p
        // throws a NullPointerException.
        this.basetype = p.basetype;
        this.en_option = p.en_option;
        this.en_title = p.en_title;
        this.id = p.id;
        this.pic_option = p.pic_option;
        this.right_option = p.right_option;
        this.title_pic = p.title_pic;
        this.type = p.type;
        this.zh_explain = p.zh_explain;
        this.zh_option = p.zh_option;
        this.zh_title = p.zh_title;
    }
}
