/*
 * Catalogue list item that carries a title, a list of banner pictures and an automatic slide
 * interval. The constructor converts the interval from seconds to milliseconds through the
 * chainable setter and marks the timeout as set. getType reports 4 unless setType replaces it.
 */
package com.talrafen.estore.banner.model;

import com.talrafen.estore.catalogue.model.RwItem;
import com.talrafen.estore.main.rest.BannerPictureDetails;

import java.util.List;

public class SlidingImgDto implements RwItem {

    private String title;
    /**
     * Default item type reported through RwItem; setType can overwrite it.
     */
    private int type=4;
    private List<BannerPictureDetails> imgList;
    private int slidingTimeoutInMilliseconds;
    /**
     * Set to true by the constructor and not changed by any method here.
     */
    private boolean slidingTimeoutSetted;

    public SlidingImgDto(String title, List<BannerPictureDetails> imgList, int slidingTimeoutInSeconds) {
        this.title = title;
        this.imgList = imgList;
        setSlidingTimeoutInMilliseconds(slidingTimeoutInSeconds);
        slidingTimeoutSetted=true;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    public int getSlidingTimeout(){
        return slidingTimeoutInMilliseconds;
    }

    public boolean isSlidingTimeoutSetted(){
        return slidingTimeoutSetted;
    }

    /**
     * Despite the name the argument is in seconds: 5 becomes 5000, and inputs above 2147483
     * seconds overflow int when multiplied.
     */
    public SlidingImgDto setSlidingTimeoutInMilliseconds(int slidingTimeoutInSeconds){
        // A zero timeout means the banner never slides on its own
        if(slidingTimeoutInSeconds==0){
            slidingTimeoutInMilliseconds=Integer.MAX_VALUE;
        }else{
            slidingTimeoutInMilliseconds=slidingTimeoutInSeconds*1000;
        }
        return this;
    }

    public List<BannerPictureDetails> getImgList() {
        return imgList;
    }
}
