/*
 * Forwards Aria's failure and completion callbacks for download tasks to the matching
 * CarInstructionsActivity methods. setListener must hand it the activity first, because target
 * starts null.
 */
package com.calrelia.app.ui.activity;

import com.arialyy.aria.core.task.DownloadTask;
import com.arialyy.aria.core.scheduler.AptNormalTaskListener;

public final class CarInstructionsActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private CarInstructionsActivity target;

  @Override
  public void onTaskFail(DownloadTask task, Exception e) {
    target.onDownloadFail(task, e);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    target.onDownloadComplete(task);
  }

  @Override
  public void setListener(Object obj) {
    this.target = (CarInstructionsActivity) obj;
  }
}
