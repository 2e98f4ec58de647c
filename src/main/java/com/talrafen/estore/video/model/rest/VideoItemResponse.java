/*
 * Wraps the list of video items returned by the videos endpoint, adding a data list to what the
 * base response carries.
 */
package com.talrafen.estore.video.model.rest;

import com.talrafen.estore.common.utils.BaseResponse;
import com.talrafen.estore.video.model.VideoItemDto;

import java.util.List;

public final class VideoItemResponse extends BaseResponse {
    List<VideoItemDto> data;

    public List<VideoItemDto> getData() {
        return data;
    }

    public void setData(List<VideoItemDto> data) {
        this.data = data;
    }
}
