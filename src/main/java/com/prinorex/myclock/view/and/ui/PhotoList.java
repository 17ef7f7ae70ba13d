/*
 * Holds one ArrayList of PhotoItem behind a getter and a setter; the setter keeps the list it is
 * given, so later changes to that list show here.
 */
package com.prinorex.myclock.view.and.ui;

import com.prinorex.myclock.view.and.photo.PhotoItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ClassName: PhotoList <br/>
 * Function: 图片列表.
 */
public class PhotoList implements Serializable {

  /**
   * photos:图片
   */
  private ArrayList<PhotoItem> photos;

  public ArrayList<PhotoItem> getPhotos() {
    return photos;
  }

  public void setPhotos(ArrayList<PhotoItem> photos) {
    this.photos = photos;
  }
}
