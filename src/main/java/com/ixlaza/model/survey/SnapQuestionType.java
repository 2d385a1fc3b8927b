/*
 * Maps each question kind code to a label and to the class its JSON is read into; the deserializer
 * finds a constant by kind and uses getClazz.
 */
package com.ixlaza.model.survey;

// Constant names are the "kind" codes sent by the server and resolved with valueOf
public enum SnapQuestionType {
    T("single", SnapQuestionSingleLine.class),
    N("number", SnapQuestionNumber.class),
    B("boolean", SnapQuestionBoolean.class),
    D("date", SnapQuestionDate.class),
    A("address", SnapQuestionAddress.class),
    /**
     * C and J both map to SnapQuestionSingleChoice, so two kind codes give the same class.
     */
    C("select", SnapQuestionSingleChoice.class),
    J("trivia", SnapQuestionSingleChoice.class),
    M("list", SnapQuestionMultipleChoice.class),
    Y("singlematrix", SnapQuestionSingleMatrix.class),
    X("multimatrix", SnapQuestionMultipleMatrix.class),
    U("empty", SnapQuestionEmpty.class),
    W("writereview", SnapQuestionWriteReview.class),
    L("living_type", SnapQuestionLivingType.class),
    R("brand", SnapQuestionBrand.class),
    RB("brand_product", SnapQuestionBrandProduct.class),
    RP("brand_product_review", SnapQuestionBrandProductReview.class),
    Z("connect_ebates", SnapQuestionConnectEbates.class),
    V("ebates_cashback", SnapQuestionCashback.class);

    /**
     * This label is separate from Enum.name(): for T, getName() returns "single" while name()
     * returns "T".
     */
    private String name;
    private Class clazz;

    SnapQuestionType(String name, Class clazz) {
        this.name = name;
        this.clazz = clazz;
    }

    public Class getClazz() {
        return clazz;
    }

    public String getName() {
        return name;
    }
}
