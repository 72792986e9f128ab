/*
 * Binds the six views of RealNameSubmitActivity by id into its fields and clears them again on
 * unbind. The constructor looks up each view under source and fails if a required id is missing or
 * has the wrong type. unbind nulls the fields and the stored target, so it can succeed only once.
 */
package com.platform.zhongbao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;
import com.platform.zhongbao.widget.ToolbarView;

public class RealNameSubmitActivity_ViewBinding<T extends RealNameSubmitActivity> implements Unbinder
{
	protected T target;
	
	@UiThread
	public RealNameSubmitActivity_ViewBinding(T target, View source)
	{
		this.target = target;
		
		// Each lookup names its field in the failure message; for example, a missing
		// real_name_upload reports field 'imageView'.
		target.imageView = Utils.findRequiredViewAsType(source, R.id.real_name_upload, "field 'imageView'", ImageView.class);
		target.imageViewAgain = Utils.findRequiredViewAsType(source, R.id.real_name_upload_again, "field 'imageViewAgain'", ImageView.class);
		target.idName = Utils.findRequiredViewAsType(source, R.id.id_card_name, "field 'idName'", EditText.class);
		target.idNumber = Utils.findRequiredViewAsType(source, R.id.id_card_number, "field 'idNumber'", EditText.class);
		target.checkFaceButton = Utils.findRequiredViewAsType(source, R.id.begin_check_face, "field 'checkFaceButton'", Button.class);
		target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarView'", ToolbarView.class);
	}
	
	@Override
	@CallSuper
	public void unbind()
	{
		T target = this.target;
		// A null target means unbind already ran, so a second call throws instead of clearing
		// again.
		if(target == null)
			throw new IllegalStateException("Bindings already cleared.");
		
		target.imageView = null;
		target.imageViewAgain = null;
		target.idName = null;
		target.idNumber = null;
		target.checkFaceButton = null;
		target.toolbarView = null;
		
		this.target = null;
	}
}
