/*
 * Formats or resets the flight controller's parameters and also handles save and reset commands
 * sent by number. A click on the format label opens a confirm dialog, but only while the vehicle
 * is disarmed. On yes, onDialogYes writes three parameters in a chain and then, by path and
 * firmware version, either shows a result after a delay, waits for a ResetParamsEvent with
 * resetDefaultTask as a 60 s fallback, or refreshes and reboots. The reset step kept in
 * CacheHelper is shared by the event handler and the timeout, and whichever clears it first makes
 * the other do nothing. Save and reset commands end on a SaveParamEvent or on
 * resetParamTimeoutTask. The fragment registers on EventBus in initFragmentView and unregisters in
 * onDestroyView.
 */
package org.britevel.android.newuifragment;

import core.AppRuntime;
import core.ParamRequester;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skydroid.MAVLink.common.msg_param_value;
import com.skydroid.tower.basekit.model.ResetParamsEvent;
import com.skydroid.tower.basekit.model.SaveParamEvent;
import com.skydroid.tower.basekit.utils.LogUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.britevel.android.dialogs.BaseDialogFragment;
import org.britevel.android.dialogs.SupportYesNoDialog;
import org.britevel.android.dialogs.SupportYesNoWithTimerDialog;
import org.britevel.android.fragments.vehicle.VSBaseFragment;
import org.britevel.android.fragments.vehicle.VehicleSetFragment;
import org.britevel.android.helpers.TTSHelper;
import org.greenrobot.eventbus.ThreadMode;

public class NewuiVSFormatParamFragment extends VSBaseFragment
    implements BaseDialogFragment.DialogListener,
               View.OnClickListener {

    public static final int NO_INDEX = 0;

    /**
     * Timeout for the numbered save and reset commands, built with 90 * 1000 = 90000 ms. If no
     * matching SaveParamEvent cancels it first, it shows a timeout toast and closes the progress
     * dialog.
     */
    public CountdownTimer resetParamTimeoutTask = new CountdownTimer(new Runnable() {
        @Override
        public void run() {
            ToastShow.INSTANCE.showLongMsg(R.string.compass_fail_ack_time_out);
            ProgressDialogHelper.dismiss();
        }
    },90 * 1000L);

    /**
     * Fallback for the wait on ResetParamsEvent, built with 60000 ms and started with its own
     * timeoutMillis. It acts only while the reset step is still nonzero, so it does nothing once
     * the event has already handled the result.
     */
    public CountdownTimer resetDefaultTask = new CountdownTimer(new Runnable() {
        @Override
        public void run() {
            // The step is cleared before anything is shown, so a ResetParamsEvent arriving later
            // is ignored rather than reported a second time.
            if (CacheHelper.INSTANCE.getResetDefaultStep() != 0) {
                CacheHelper.INSTANCE.setResetDefaultStep(0);
                ProgressDialogHelper.dismiss();
                // Left the page meanwhile: nothing to show the result on.
                if (!isAdded()) return;
                SupportYesNoDialog.showMessage(getActivity().getSupportFragmentManager(),"but_save_params_new_click",
                    getString(com.skydroid.fly.rover.R.string.vehicle_set_list_reset_param),
                    getString(com.skydroid.fly.rover.R.string.remid_restore_para_timeout),false,true, null);
            }
        }
    },60 * 1000L);

    @Override
    public int getMenuId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return com.skydroid.fly.rover.R.layout.newui_fragment_vs_format_param;
    }

    @Override
    public void initFragmentView(View view) {
        LogUtils.INSTANCE.test("cxc-initFragmentView- ");
        TextView tv_info = view.findViewById(com.skydroid.fly.rover.R.id.newui_fragment_vs_format_param_tv_info);
        TextView tv_format_param = view.findViewById(com.skydroid.fly.rover.R.id.newui_fragment_vs_format_param_tv_format_param);
        tv_format_param.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Formatting is refused while armed, with only a toast. The confirm dialog is
                // reached only when drone.isArmed() is false.
                if (drone.isArmed()) {
                    ToastShow.INSTANCE.showMsg(com.skydroid.fly.rover.R.string.setup_vehicle_set_data_flash_logs_tip4);
                } else {
                    // The tag "but_format_params_click" routes onDialogYes into the format path,
                    // with this fragment as the dialog's listener.
                    SupportYesNoDialog.showConfirm(getActivity(), "but_format_params_click",
                            getString(com.skydroid.fly.rover.R.string.reset_params_message_format_param),
                            getString(com.skydroid.fly.rover.R.string.reset_params_message_format_param_tip), NewuiVSFormatParamFragment.this);
                }
            }
        });
        // Register the eventbus receiver.
        EventBus.getDefault().register(this);
        ParamRequester.getInstance().requestParamList(true,false);
    }

    @Override
    public void onAttributesUpdated(String attributeEvent, Intent intent) {

    }

    @Override
    public void onApiConnected() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.skydroid.fly.rover.R.id.newui_fragment_vs_format_param_tv_info) {
            LogUtils.INSTANCE.test("cxc-newui_fragment_vs_format_param_tv_info-111");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.INSTANCE.test("cxc-onDestroyView");
        // Pairs with the register call in initFragmentView. EventBus throws if an already
        // registered subscriber registers again, so a rebuilt view would fail without this
        // unregister.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDialogNo(String tag, boolean isCheckboxChecked) {

    }

    @Override
    public void onDialogYes(BaseDialogFragment dialogFragment,String dialogTag, @Nullable Object payload, int checkboxChecked) {
        LogUtils.INSTANCE.test("cxc-onDialogYes");
        // Format and reset share one path. They differ only in the FRAM_ERAS_EN value and in what
        // follows the third write.
        if ("but_format_params_click".equals(dialogTag) || "but_reset_params_click".equals(dialogTag)) {
            ProgressDialogHelper.show(getActivity(),false,getString(com.skydroid.fly.rover.R.string.remid_restore_para_ing));
            ProgressDialogHelper.maxProgress = 100;
            // Any nonzero step lets ResetParamsEvent and resetDefaultTask act. Here 1 marks that
            // the writes are under way, and 2 later marks the wait for the reset result.
            CacheHelper.INSTANCE.setResetDefaultStep(1);
            msg_param_value param1 = new msg_param_value();
            param1.param_index = -1;
            param1.param_type = 2;
            param1.setParam_Id("FRAM_ERAS_EN");
            // Format writes 3 and reset writes 1, for example "but_reset_params_click" gives 1.
            param1.param_value = ("but_format_params_click".equals(dialogTag))?3:1;

            msg_param_value param2 = new msg_param_value();
            param2.param_index = -1;
            param2.param_type = 9;
            param2.setParam_Id("FORMAT_VERSION");
            // FORMAT_VERSION and SYSID_SW_MREV are written as 0 on both paths.
            param2.param_value = 0;

            msg_param_value param3 = new msg_param_value();
            param3.param_index = -1;
            param3.param_type = 4;
            param3.setParam_Id("SYSID_SW_MREV");
            param3.param_value = 0;

            ParamValue value1 = new ParamValue(param1);
            ParamValue value2 = new ParamValue(param2);
            ParamValue value3 = new ParamValue(param3);
            // The three parameters are written one after another; a failed write ends it there.
            ParameterManager.getInstance().setParameter(value1, new CompletionCallback() {
                @Override
                public void onResult(@Nullable SkyError skyError) {
                    if (VehicleSetFragment.paramWriteFailed(skyError)) return;
                    ParameterManager.getInstance().setParameter(value2, new CompletionCallback() {
                        @Override
                        public void onResult(@Nullable SkyError skyError) {
                            if (VehicleSetFragment.paramWriteFailed(skyError)) return;
                            ParameterManager.getInstance().setParameter(value3, new CompletionCallback() {
                                @Override
                                public void onResult(@Nullable SkyError skyError) {
                                    if (VehicleSetFragment.paramWriteFailed(skyError)) return;
                                    // On the format path there is no reboot and no wait. The
                                    // result dialog appears 1000 ms after the third write
                                    // succeeds.
                                    if ("but_format_params_click".equals(dialogTag)) {
                                        LibKit.INSTANCE.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The progress dialog and the step are cleared
                                                // before the isAdded check, so neither is left
                                                // behind if the user has left the page.
                                                ProgressDialogHelper.dismiss();
                                                CacheHelper.INSTANCE.setResetDefaultStep(0);
                                                if (!isAdded()) return;
                                                SupportYesNoDialog.showMessage(getActivity().getSupportFragmentManager(),"but_save_params_new_click",
                                                        getString(com.skydroid.fly.rover.R.string.vehicle_set_list_format_param),
                                                        getString(com.skydroid.fly.rover.R.string.reset_params_message_format_param_ok),false,true, null);
                                            }
                                        },1000);
                                    } else {
                                        // Depending on the firmware version, wait for the reset result or refresh and restart.
                                        boolean isDefaultMode = CacheHelper.INSTANCE.getAppConfig().isRoverOrBoatFirmware ? AppRuntime.getInstance().firmware.isVersionAtLeast(2,2,3) : AppRuntime.getInstance().firmware.isVersionAtLeast(2,4,0);
                                        // When isVersionAtLeast passes for the firmware family
                                        // (rover/boat or the other), the app waits for
                                        // ResetParamsEvent, with resetDefaultTask as the fallback.
                                        if (isDefaultMode) {
                                            // Step 2 means the reset result is awaited. For
                                            // example, rover firmware at 2.2.3 passes, while other
                                            // firmware at 2.3.9 does not and takes the reboot
                                            // branch instead.
                                            CacheHelper.INSTANCE.setResetDefaultStep(2);
                                            resetDefaultTask.start(resetDefaultTask.timeoutMillis);
                                        } else {
                                            // Older firmware: the parameters are refreshed and the
                                            // vehicle rebooted after 1000 ms. The success dialog
                                            // follows on its own 6000 ms delay without checking
                                            // any reply from the vehicle.
                                            LibKit.INSTANCE.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ParamRequester.getInstance().refresh(null);
                                                    drone.reboot();
                                                }
                                            },1000);
                                            LibKit.INSTANCE.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ProgressDialogHelper.dismiss();
                                                    CacheHelper.INSTANCE.setResetDefaultStep(0);
                                                    if (!isAdded()) return;
                                                    SupportYesNoDialog.showMessage(getActivity().getSupportFragmentManager(),"but_save_params_new_click",
                                                            getString(com.skydroid.fly.rover.R.string.vehicle_set_list_reset_param),
                                                            getString(com.skydroid.fly.rover.R.string.remid_restore_para_ing_success),false,true, null);
                                                }
                                            },6000);
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            });
        } else if ("but_save_params_new_click".equals(dialogTag)) {
            // Save is command 1. If sendParamCommand returns false the progress dialog closes at
            // once; if it returns true the 90 s timeout starts, and a SaveParamEvent with rf 1
            // cancels it.
            ProgressDialogHelper.show(getActivity(),false,getString(com.skydroid.fly.rover.R.string.remid_save_para_ing));
            boolean isSuccess = ParamRequester.getInstance().sendParamCommand(1);
            if (isSuccess) {
                resetParamTimeoutTask.start();
            } else {
                ProgressDialogHelper.dismiss();
            }
        } else if ("but_reset_params_new_click".equals(dialogTag)) {
            ProgressDialogHelper.show(getActivity(),false,getString(com.skydroid.fly.rover.R.string.remid_restore_para_ing));
            // Reset is command 2, and its answer arrives as a SaveParamEvent with rf 2.
            boolean isSuccess = ParamRequester.getInstance().sendParamCommand(2);
            if (isSuccess) {
                resetParamTimeoutTask.start();
            } else {
                ProgressDialogHelper.dismiss();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResetParamsEvent event) {
        if (event == null) {
            return;
        }
        // A step of 0 means no reset is awaited, for example when resetDefaultTask has already
        // fired, so a late event is dropped.
        if (CacheHelper.INSTANCE.getResetDefaultStep() != 0) {
            CacheHelper.INSTANCE.setResetDefaultStep(0);
            ProgressDialogHelper.dismiss();
            resetDefaultTask.cancel();
            // The message is chosen from event.getSuccess(). The dialog is shown only after the
            // step, the progress dialog and the timeout have all been cleared.
            int strId = event.getSuccess() ? com.skydroid.fly.rover.R.string.remid_restore_para_success : com.skydroid.fly.rover.R.string.remid_restore_para_failed;
            SupportYesNoWithTimerDialog.show(this,
                getString(com.skydroid.fly.rover.R.string.vehicle_set_list_reset_param),getString(strId),null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SaveParamEvent event) {
        if (event == null) {
            return;
        }
        // A save result is shown as a toast and a restore result is spoken through TTS. A
        // result/ack of 1/1 means success and 0/0 means failure. A mixed pair such as 1/0 reports
        // nothing but still closes the progress dialog.
        if (event.getRf() == 1) {
            if (event.getResult() == 1 && event.getAck() == 1) {
                ToastShow.INSTANCE.showLongMsg(com.skydroid.fly.rover.R.string.remid_save_para_success);
            } else if (event.getResult() == 0 && event.getAck() == 0) {
                ToastShow.INSTANCE.showLongMsg(com.skydroid.fly.rover.R.string.remid_save_para_failed);
            }
        } else if (event.getRf() == 2) {
            if (event.getResult() == 1 && event.getAck() == 1) {
                TTSHelper.INSTANCE.speak(getString(com.skydroid.fly.rover.R.string.remid_restore_para_success));
            } else if (event.getResult() == 0 && event.getAck() == 0) {
                TTSHelper.INSTANCE.speak(getString(com.skydroid.fly.rover.R.string.remid_restore_para_failed));
            }
        } else return;
        ProgressDialogHelper.dismiss();
        resetParamTimeoutTask.cancel();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
