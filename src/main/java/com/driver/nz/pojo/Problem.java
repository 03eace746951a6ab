/*
 * Plain data holder for one question: its type codes, titles and options in two languages, picture
 * options, right options and an explanation; UserProblem.setProblem copies every field across.
 */
package com.driver.nz.pojo;

import java.util.List;

/**
 * Class description : problem pojo
 * 
 */
public class Problem {
    public int basetype;
    public List<String> en_option;
    public String en_title;
    public int id;
    public List<String> pic_option;

    /**
     * Integers, unlike the string option lists; UserProblem.setProblem shares this list rather
     * than copying it.
     */
    public List<Integer> right_option;
    public String title_pic;
    public int type;
    public String zh_explain;
    public List<String> zh_option;
    public String zh_title;
}
