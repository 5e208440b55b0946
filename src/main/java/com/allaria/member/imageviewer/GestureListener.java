package com.allaria.member.imageviewer;

/**
 * Interface for listening to drag and scale events
 */
public interface GestureListener {

  /**
   * Triggered when drag happens
   *
   * @param x
   *          x location
   * @param y
   *          y location
   */
  public void onDrag(float x, float y);

  /**
   * Triggered when scale event happens
   *
   * @param scaleFactor
   *          Scale factor
   * @param focusX
   *          Focus x coordinate
   * @param focusY
   *          Focus y coordinate
   */
  public void onScale(float scaleFactor, float focusX, float focusY);

  /**
   * Triggered when user "throws" the image.
   *
   * @param startX
   *          Start x
   * @param startY
   *          Start y
   * @param velocityX
   *          Velocity x
   * @param velocityY
   *          Velocity y
   */
  public void onFling(float startX, float startY, float velocityX, float velocityY);
}
