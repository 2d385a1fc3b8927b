package com.ixlaza.model.survey;

/**
 * The campaign a survey belongs to; id is null or 0 when it belongs to none.
 */
public class SurveyCampaign {
    public Long id;
}
