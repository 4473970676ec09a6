package ru.ralvoza.space.utilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import ru.ralvoza.space.ui.CustomFontToast;

import timber.log.Timber;

public class FileSelectorBuilder {
  
  private int requestCode;
  private String title;
  private String filter;
  private String errorMessage;
  
  public FileSelectorBuilder(int requestCode) {
    this.requestCode = requestCode;
    filter = "*/*";
  }
  
  public FileSelectorBuilder setTitle(String title) {
    this.title = title;
    return this;
  }
  
  public FileSelectorBuilder setFilter(String filter) {
    this.filter = filter;
    return this;
  }
  
  public FileSelectorBuilder setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
    return this;
  }
  
  public void showFileChooser(Activity activity) {
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.setType(filter);
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    try {
      activity.startActivityForResult(
          Intent.createChooser(intent, title), requestCode);
      
    } catch (ActivityNotFoundException ex) {
      Timber.d(ex);
      
      // When no app can handle the intent, the failure is logged, and a toast appears only if an
      // error message was set.
      if (!TextUtils.isEmpty(errorMessage)) {
        CustomFontToast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
      }
    }
  }
  
}
