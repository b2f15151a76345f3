/*
 * Hosts the vehicle settings screen: a left menu of SetVehiclePageEnum entries, chosen by the
 * "page_password" argument, and a content area showing the selected page fragment. Menu entries
 * that are button functions open a yes/no dialog instead, and onDialogYes carries out the chosen
 * action. Factory reset and format write three parameters one after another, while save and the
 * new reset send a parameter command. Progress ends through EventBus events (SaveParamEvent,
 * ResetParamsEvent) or one of two countdown timers. CacheHelper's reset step is shared by the
 * reset writes, the ResetParamsEvent handler and resetTimeoutTimer, so each reset ends only once.
 */
package org.britevel.android.fragments.vehicle;

import core.AppRuntime;
import core.ParamRequester;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.skydroid.MAVLink.common.msg_param_value;
import com.skydroid.tower.basekit.model.ResetParamsEvent;
import com.skydroid.tower.basekit.model.SaveParamEvent;
import com.skydroid.tower.basekit.utils.AppUtilsKt;
import com.skydroid.tower.basekit.utils.common.CacheHelper;
import com.skydroid.tower.basekit.utils.common.LibKit;
import com.skydroid.tower.basekit.utils.common.ToastShow;
import com.skydroid.userlib.R;
import com.skydroid.yunlala.uavsdk.callback.CompletionCallback;
import com.skydroid.yunlala.uavsdk.common.ParamValue;
import com.skydroid.yunlala.uavsdk.common.error.SkyError;
import com.skydroid.yunlala.uavsdk.manager.ParameterManager;

import ui.ProgressDialogHelper;

import timer.CountdownTimer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.britevel.android.dialogs.BaseDialogFragment;
import org.britevel.android.dialogs.SupportYesNoDialog;
import org.britevel.android.dialogs.SupportYesNoWithTimerDialog;
import org.britevel.android.enums.SetVehiclePageEnum;
import org.britevel.android.fragments.helpers.ApiListenerFragment;
import org.britevel.android.helpers.TTSHelper;
import org.britevel.android.ui.adapter.VehicleSetMenuAdapter;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleSetFragment extends ApiListenerFragment
		implements OnItemClickListener , BaseDialogFragment.DialogListener {

	/**
	 * Menu position opened automatically each time the view is created.
	 */
	public static final int DEFAULT_PAGE_INDEX = 0; // 默认页

	public VehicleSetMenuAdapter vehicleSetMenuAdapter;
	/**
	 * Read from the arguments in onCreateView. It decides which pages the menu lists and whether
	 * the warning dialog is shown.
	 */
	public String password = "";

	@Override
	public void onApiConnected() {
	}

	@Override
	public void onApiDisconnected() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		final View view = inflater.inflate(com.skydroid.fly.rover.R.layout.fragment_drawerlayout_vehicle_set, parent, false);
		final RecyclerView leftMenuView = view.findViewById(com.skydroid.fly.rover.R.id.vehicle_set_left_menu);

		final RecyclerView.Adapter<?> adapter = vehicleSetMenuAdapter;
		if (adapter == null){
			vehicleSetMenuAdapter = new VehicleSetMenuAdapter(null);
		}else{
			adapter.notifyDataSetChanged();
		}
		// A view made again (the fragment kept) gets the same adapter.
		leftMenuView.setLayoutManager(new LinearLayoutManager(getActivity(),
				LinearLayoutManager.VERTICAL, false));
		leftMenuView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
		leftMenuView.setAdapter(vehicleSetMenuAdapter);

		final Bundle arguments = getArguments();
		// The fragment must be created with an arguments Bundle; a missing "page_password" key
		// gives "".
		this.password = arguments.getString("page_password", "");

		final List<SetVehiclePageEnum> pageEnums = SetVehiclePageEnum.getVehicleSetPageList(password);
		vehicleSetMenuAdapter.setOnItemClickListener(this);
		vehicleSetMenuAdapter.setNewInstance(pageEnums);
		// The default page opens at once, with a null view, which onItemClick never reads. With
		// only one page there is nothing to choose, so the menu column is hidden.
		if (pageEnums.size() > 0){
			onItemClick(vehicleSetMenuAdapter, null, DEFAULT_PAGE_INDEX);
			if (pageEnums.size() < 2){
				leftMenuView.setVisibility(View.GONE);
			}
		}

		if (!CacheHelper.INSTANCE.getAppConfig().isRoverOrBoatFirmware){
			// Only when the app config is not rover or boat firmware, and only for these two
			// password values, a warning dialog is shown over the page.
			if (password != null && AppUtilsKt.equalsAny(password, "999", "999999")){
				SupportYesNoDialog.showMessage(getChildFragmentManager(), "Password_Page_No_Canceled_Title_Color_FF0000", getString(com.skydroid.fly.rover.R.string.pref_title_tts_warnings), getString(com.skydroid.fly.rover.R.string.remid_modify_para_in_fly),
						false, true, null);
			}
		}

		// 注册事件监听 (once: onDestroy unregisters, and the view may be made again before it)
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);

		//每次进页面就重新下载参数
		ParamRequester.getInstance().requestParamList(true, false);

		return view;
	}

	@Override
	public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
		if (vehicleSetMenuAdapter == null){
			return;
		}
		// Stores the selection and redraws every row, so the highlight moves to the clicked entry.
		vehicleSetMenuAdapter.selectedPosition = i;
		vehicleSetMenuAdapter.notifyDataSetChanged();

		final SetVehiclePageEnum pageEnum = vehicleSetMenuAdapter.getItem(i);

		// Only button functions need a connected vehicle; plain pages open either way.
		if (pageEnum.isButtonFunction()){
			if (!drone.isConnected()) {
				ToastShow.INSTANCE.showLongMsg(com.skydroid.fly.rover.R.string.message_tip_connect_drone_before_proceeding);
				return;
			}
			//按钮功能 直接弹dialog
			FragmentActivity activity;
			String title;
			String msg;
			String tag;
			if (pageEnum == SetVehiclePageEnum.RESET_PARAM){
				// Reset and format are refused while the drone reports log flashing.
				// RESET_PARAM_NEW speaks that tip instead of showing it as a toast.
				if (drone.isLogFlashing()) {
					ToastShow.INSTANCE.showMsg(com.skydroid.fly.rover.R.string.setup_vehicle_set_data_flash_logs_tip4);
					return;
				}
				activity = getActivity();
				title = getString(com.skydroid.fly.rover.R.string.reset_params_message_restore_factory);
				msg = getString(com.skydroid.fly.rover.R.string.reset_params_message_restore_factory_tip_new);
				tag = "but_reset_params_click";
			}else if (pageEnum == SetVehiclePageEnum.RESET_PARAM_NEW){
				if (drone.isLogFlashing()) {
					TTSHelper.INSTANCE.speak(getString(com.skydroid.fly.rover.R.string.setup_vehicle_set_data_flash_logs_tip4));
					return;
				}
				activity = getActivity();
				title = getString(com.skydroid.fly.rover.R.string.reset_params_message_restore_factory);
				msg = getString(com.skydroid.fly.rover.R.string.reset_params_message_restore_factory_tip);
				tag = "but_reset_params_new_click";
			} else if (pageEnum == SetVehiclePageEnum.SAVE_PARAM_NEW){
				activity = getActivity();
				title = getString(com.skydroid.fly.rover.R.string.save_params_title);
				msg = getString(com.skydroid.fly.rover.R.string.save_params_message);
				tag = "but_save_params_new_click";
			}else if (pageEnum == SetVehiclePageEnum.FORMAT_PARAM){
				if (drone.isLogFlashing()) {
					ToastShow.INSTANCE.showMsg(com.skydroid.fly.rover.R.string.setup_vehicle_set_data_flash_logs_tip4);
					return;
				}
				activity = getActivity();
				title = getString(com.skydroid.fly.rover.R.string.reset_params_message_format_param);
				msg = getString(com.skydroid.fly.rover.R.string.reset_params_message_format_param_tip);
				tag = "but_format_params_click";
			}else{
				// A button function with no branch here does nothing.
				return;
			}
			// The tag picks the branch in onDialogYes, and this fragment receives the answer.
			SupportYesNoDialog.showConfirm(activity, tag, title, msg, this);
		}else{
			final FragmentManager childFM = getChildFragmentManager();
			Fragment fragment = pageEnum.getPageFragment();
			if (fragment != null){
				// replace removes the previous page from the content area. commitAllowingStateLoss
				// lets the commit go through even after the activity state has been saved, where
				// commit() would throw.
				childFM.beginTransaction().replace(com.skydroid.fly.rover.R.id.vehicle_set_left_content,
						fragment)
						.commitAllowingStateLoss();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Guards the save and new-reset commands. If no matching SaveParamEvent arrives within 90000
	 * ms (90 s), it toasts a timeout and closes the progress dialog.
	 * onEventMainThread(SaveParamEvent) cancels it.
	 */
	public CountdownTimer ackTimeoutTimer = new CountdownTimer(new Runnable() {
		@Override
		public void run() {
			ToastShow.INSTANCE.showLongMsg(R.string.compass_fail_ack_time_out);
			ProgressDialogHelper.dismiss();
		}
	}, 90000);

	@Override
	public void onDialogYes(BaseDialogFragment fragment, String tag, @Nullable Object payload, int checkboxChecked) {
		// The old reset and format send the same three writes. Only FRAM_ERAS_EN differs: 3.0 for
		// format and 1.0 for reset.
		if ("but_reset_params_click".equals(tag) || "but_format_params_click".equals(tag)) {
			// 恢复出厂
			ProgressDialogHelper.show(getActivity(), false, getString(com.skydroid.fly.rover.R.string.remid_restore_para_ing));
			ProgressDialogHelper.maxProgress = 100;
			// A non-zero step marks a reset in progress. ResetParamsEvent and resetTimeoutTimer
			// ignore anything while it is 0.
			CacheHelper.INSTANCE.setResetDefaultStep(1);

			msg_param_value pd1 = new msg_param_value();
			pd1.param_index = -1;
			pd1.param_type = 2;
			pd1.setParam_Id("FRAM_ERAS_EN");
			pd1.param_value = "but_format_params_click".equals(tag) ? 3.0f : 1.0f;

			msg_param_value pd2 = new msg_param_value();
			pd2.param_index = -1;
			pd2.param_type = 9;
			pd2.setParam_Id("FORMAT_VERSION");
			pd2.param_value = 0;

			msg_param_value pd3 = new msg_param_value();
			pd3.param_index = -1;
			pd3.param_type = 4;
			pd3.setParam_Id("SYSID_SW_MREV");
			pd3.param_value = 0;

			final ParamValue paramValue1 = new ParamValue(pd1);
			final ParamValue paramValue2 = new ParamValue(pd2);
			final ParamValue paramValue3 = new ParamValue(pd3);

			// The three writes run strictly in order. Each starts from the previous one's
			// callback once that one went through; a failed one ends the reset or format.
			ParameterManager.getInstance().setParameter(paramValue1, new CompletionCallback() {
				@Override
				public void onResult(SkyError skyError) {
					if (paramWriteFailed(skyError)) return;
					ParameterManager.getInstance().setParameter(paramValue2, new CompletionCallback() {
						@Override
						public void onResult(SkyError skyError) {
							if (paramWriteFailed(skyError)) return;
							ParameterManager.getInstance().setParameter(paramValue3, new CompletionCallback() {
								@Override
								public void onResult(SkyError skyError) {
									if (paramWriteFailed(skyError)) return;
									// Format ends here after 1000 ms: the progress closes, the
									// step is cleared and a result dialog opens, with no
									// confirmation awaited.
									if ("but_format_params_click".equals(tag)){
										LibKit.INSTANCE.postDelayed(new Runnable() {
											@Override
											public void run() {
												ProgressDialogHelper.dismiss();
												CacheHelper.INSTANCE.setResetDefaultStep(0);
												// If the fragment has left its activity meanwhile,
												// only the dialog is skipped; progress and step are
												// already reset.
												if (!isAdded()) return;
												SupportYesNoDialog.showMessage(getActivity().getSupportFragmentManager(),
														"but_save_params_new_click",
														getString(com.skydroid.fly.rover.R.string.vehicle_set_list_format_param),
														getString(com.skydroid.fly.rover.R.string.reset_params_message_format_param_ok),
														false,
														true,
														null);
											}
										}, 1000);
										return;
									}
									// Rover or boat firmware from 2.2.3, and other firmware from
									// 2.4.0, set step 2 and wait for a ResetParamsEvent, with
									// resetTimeoutTimer as a fallback. Older firmware gets no such
									// wait: after 1 s the parameters are refreshed and the drone
									// disconnected, and after 6 s success is reported.
									if (CacheHelper.INSTANCE.getAppConfig().isRoverOrBoatFirmware){
										if (AppRuntime.getInstance().firmware.isVersionAtLeast(2, 2, 3)){
											CacheHelper.INSTANCE.setResetDefaultStep(2);

											// Started with the timer's own timeout, the 60000 ms
											// given where resetTimeoutTimer is made.
											resetTimeoutTimer.start(resetTimeoutTimer.timeoutMillis);
										}else{
											LibKit.INSTANCE.postDelayed(new Runnable() {
												@Override
												public void run() {
													ParamRequester.getInstance().refresh(null);
													drone.disconnect();
												}
											}, 1000);
											LibKit.INSTANCE.postDelayed(new Runnable() {
												@Override
												public void run() {
													ProgressDialogHelper.dismiss();
													CacheHelper.INSTANCE.setResetDefaultStep(0);
													if (!isAdded()) return;
													SupportYesNoDialog.showMessage(getActivity().getSupportFragmentManager(),
															"but_save_params_new_click",
															getString(com.skydroid.fly.rover.R.string.vehicle_set_list_reset_param),
															getString(com.skydroid.fly.rover.R.string.remid_restore_para_ing_success),
															false,
															true,
															null);
												}
											}, 6000);
										}


									}else{
										if (AppRuntime.getInstance().firmware.isVersionAtLeast(2, 4, 0)){
											CacheHelper.INSTANCE.setResetDefaultStep(2);

											resetTimeoutTimer.start(resetTimeoutTimer.timeoutMillis);
										}else{
											LibKit.INSTANCE.postDelayed(new Runnable() {
												@Override
												public void run() {
													ParamRequester.getInstance().refresh(null);
													drone.disconnect();
												}
											}, 1000);
											LibKit.INSTANCE.postDelayed(new Runnable() {
												@Override
												public void run() {
													ProgressDialogHelper.dismiss();
													CacheHelper.INSTANCE.setResetDefaultStep(0);
													if (!isAdded()) return;
													SupportYesNoDialog.showMessage(getActivity().getSupportFragmentManager(),
															"but_save_params_new_click",
															getString(com.skydroid.fly.rover.R.string.vehicle_set_list_reset_param),
															getString(com.skydroid.fly.rover.R.string.remid_restore_para_ing_success),
															false,
															true,
															null);
												}
											}, 6000);
										}
									}

								}
							});
						}
					});
				}
			});
		} else if ("but_save_params_new_click".equals(tag)) {
			ProgressDialogHelper.show(getActivity(), false, getString(com.skydroid.fly.rover.R.string.remid_save_para_ing));
			// Command 1 saves and command 2 resets, matching the rf values in
			// onEventMainThread(SaveParamEvent). The ack timer runs only when the command went
			// out; otherwise the progress dialog closes at once.
			boolean paramFlag = ParamRequester.getInstance().sendParamCommand(1);
			if (paramFlag){
				ackTimeoutTimer.start();
			}else{
				ProgressDialogHelper.dismiss();
			}
		}else if ("but_reset_params_new_click".equals(tag)){
			ProgressDialogHelper.show(getActivity(), false, getString(com.skydroid.fly.rover.R.string.remid_restore_para_ing));
			boolean paramFlag = ParamRequester.getInstance().sendParamCommand(2);
			if (paramFlag){
				ackTimeoutTimer.start();
			}else{
				ProgressDialogHelper.dismiss();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SaveParamEvent event) {
		if (event == null){
			return;
		}
		if (event.getRf() == 1){
			if (event.getResult() == 1 && event.getAck() == 1)
				ToastShow.INSTANCE.showLongMsg(com.skydroid.fly.rover.R.string.remid_save_para_success);
			else if (event.getResult() == 0 && event.getAck() == 0)
				ToastShow.INSTANCE.showLongMsg(com.skydroid.fly.rover.R.string.remid_save_para_failed);
		}else if (event.getRf() == 2){
			if (event.getResult() == 1 && event.getAck() == 1)
				TTSHelper.INSTANCE.speak(getString(com.skydroid.fly.rover.R.string.remid_restore_para_success));
			else if (event.getResult() == 0 && event.getAck() == 0)
				TTSHelper.INSTANCE.speak(getString(com.skydroid.fly.rover.R.string.remid_restore_para_failed));
		}else {
			return;
		}

		ProgressDialogHelper.dismiss();
		ackTimeoutTimer.cancel();
	}

	/** Closes a reset or format whose write failed, and says so; false when the write went through. */
	public static boolean paramWriteFailed(SkyError skyError) {
		if (skyError == null)
			return false;
		// Clearing the step to 0 makes a late ResetParamsEvent or reset timeout do nothing.
		ProgressDialogHelper.dismiss();
		CacheHelper.INSTANCE.setResetDefaultStep(0);
		ToastShow.INSTANCE.showLongMsg(com.skydroid.fly.rover.R.string.message_tip_operation_failed);
		return true;
	}

	@Override
	public void onDialogNo(String tag, boolean isCheckboxChecked) {

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ResetParamsEvent event) {
		if (event == null){
			return;
		}
		// Ignored when no reset is waiting, for example after the timeout has already fired, or
		// after a format or older-firmware reset cleared the step itself.
		if (CacheHelper.INSTANCE.getResetDefaultStep() == 0)
			return;
		CacheHelper.INSTANCE.setResetDefaultStep(0);
		ProgressDialogHelper.dismiss();
		// Stopped so the timeout dialog cannot follow the real result.
		resetTimeoutTimer.cancel();
		int msg = event.getSuccess() ? com.skydroid.fly.rover.R.string.remid_restore_para_success : com.skydroid.fly.rover.R.string.remid_restore_para_failed;

		SupportYesNoWithTimerDialog.show(this,
				getString(com.skydroid.fly.rover.R.string.vehicle_set_list_reset_param),
				getString(msg), null);
	}

	/**
	 * Fallback for newer-firmware resets: it fires 60000 ms (60 s) after start unless a
	 * ResetParamsEvent cancels it.
	 */
	public CountdownTimer resetTimeoutTimer= new CountdownTimer(new Runnable() {
		@Override
		public void run() {
			// A ResetParamsEvent that already finished the reset sets the step to 0, so the
			// timeout then does nothing.
			if (CacheHelper.INSTANCE.getResetDefaultStep() == 0)
				return;
			CacheHelper.INSTANCE.setResetDefaultStep(0);
			ProgressDialogHelper.dismiss();
			// Left the screen meanwhile: nothing to show the result on.
			if (!isAdded()) return;
			SupportYesNoDialog.showMessage(getActivity().getSupportFragmentManager(),
					"but_save_params_new_click",
					getString(com.skydroid.fly.rover.R.string.vehicle_set_list_reset_param),
				    getString(com.skydroid.fly.rover.R.string.remid_restore_para_timeout),
					false,
					true,
					null);
		}
	}, 60000);
}
