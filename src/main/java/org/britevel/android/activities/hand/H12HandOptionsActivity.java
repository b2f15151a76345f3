/*
 * Reads and writes a handle-type setting over the serial link that BaseSerialPortActivity
 * provides. Save turns the spinner position into two state bytes and sends them in a hex-string
 * packet. The Read button, and scheduleDelayedRead after a 300 ms delay, both send a read request.
 * Replies arrive in onBytesReceived, which finds the header, checks the command code and maps the
 * two state bytes back to a spinner position or to a save-result toast. Both the send path and the
 * reply path share the spinner field, which stays null if the layout's view is not a Spinner.
 */
package org.britevel.android.activities.hand;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.skydroid.fly.rover.R;
import com.skydroid.tower.basekit.constant.Constants;
import com.skydroid.tower.basekit.utils.common.String2ByteArrayUtils;
import com.skydroid.tower.basekit.utils.common.ToastShow;

import java.nio.charset.StandardCharsets;

import kotlin.text.StringsKt;

import org.britevel.android.activities.base.BaseSerialPortActivity;
import org.britevel.android.utils.common.AppBusinessUtils;

import packet.PacketHelper;

/**
 * 通过串口读取和保存手柄类型配置
 */
public final class H12HandOptionsActivity extends BaseSerialPortActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate and used there for resources and for the spinner adapter.
     */
    public Context context;
    public Spinner handSpinner;

    /**
     * 发送读取指令
     */
    public final void sendReadCommand() {
        //添加指令头
        StringBuilder sb = new StringBuilder(Constants.INSTANCE.getPACKAGE_HEADER_A9());
        //写长度
        sb.append(String2ByteArrayUtils.INSTANCE.byte2Hex((byte) 2));
        //写命令头
        String command = "R";
        // The command letter goes out as its UTF-8 byte, hex-encoded like the rest of the packet.
        byte[] bytes = command.getBytes(StandardCharsets.UTF_8);
        sb.append(String2ByteArrayUtils.INSTANCE.bytes2Hex(bytes));
        //读取状态
        sb.append(String2ByteArrayUtils.INSTANCE.byte2Hex((byte) 1));
        // The builder is passed to PacketHelper.finishPacket before its text is read, so the sent
        // string reflects any change that call makes to it.
        PacketHelper.finishPacket(sb, "sb.toString()", AppBusinessUtils.Companion, String2ByteArrayUtils.INSTANCE);
        String bytesData = sb.toString();
        // sendData comes from the base activity and takes the whole packet as one hex string.
        sendData.invoke(bytesData);
    }

    @Override
    public void onClick(View v) {
        // A null view gives a null id, so neither button branch runs.
        Integer id = v != null ? v.getId() : null;

        if (id != null && id == R.id.buttonSave) {
            //保存配置项目
            StringBuilder sb = new StringBuilder(Constants.INSTANCE.getPACKAGE_HEADER_A9());
            //写长度
            sb.append(String2ByteArrayUtils.INSTANCE.byte2Hex((byte) 2));
            // A missing spinner is treated like position 0: the prompt is shown and nothing is
            // sent.
            Integer position = handSpinner != null ? handSpinner.getSelectedItemPosition() : null;
            if (position == null || position == 0) {
                //如果是什么都不选，提示选择情况
                ToastShow.INSTANCE.showMsg(R.string.hand_select_prompt);
                return;
            }

            // Positions map to state bytes as 1 to 01 00, 2 to 00 01, 3 to 00 00 and 4 to 01 01.
            // onBytesReceived uses the same table in reverse, so reading back after saving
            // position 2 selects position 2 again.
            byte b1, b2;
            //写命令内容
            switch (position) {
                case 1:
                    b1 = 1;
                    b2 = 0;
                    break;
                case 2:
                    b1 = 0;
                    b2 = 1;
                    break;
                case 3:
                    b1 = 0;
                    b2 = 0;
                    break;
                case 4:
                    b1 = 1;
                    b2 = 1;
                    break;
                default:
                    b1 = 0;
                    b2 = 0;
            }

            sb.append(String2ByteArrayUtils.INSTANCE.byte2Hex(b1));
            sb.append(String2ByteArrayUtils.INSTANCE.byte2Hex(b2));
            //发送
            PacketHelper.finishPacket(sb, "sb.toString()", AppBusinessUtils.Companion, String2ByteArrayUtils.INSTANCE);
            sendData.invoke(sb.toString());
            return;
        }
        if (id != null && id == R.id.buttonRead) {
            //读取配置项目
            sendReadCommand();
        }


    }

    /**
     * Posts a read request 300 ms later. When the inherited handler is null, nothing is scheduled.
     */
    @Override
    public void scheduleDelayedRead() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.postDelayed(this::sendReadCommand, 300L); // 延迟提交任务
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h12_hand_options);
        context = this;
        Resources res = context.getResources();
        // The save path treats entry 0 of hand_list as no selection, and entries 1 to 4 match the
        // state-byte table.
        String[] mStrings = res.getStringArray(R.array.hand_list);

        ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<>(context, R.layout.spinner_drop_down_mission_item, mStrings);
        View spinnerView = findViewById(R.id.spinnerHands);

        // Stays null if the view is missing or is not a Spinner, and each later use checks for
        // null.
        handSpinner = (!(spinnerView instanceof Spinner) ? null : (Spinner) spinnerView);
        if (handSpinner != null) {
            handSpinner.setAdapter(mArrayAdapter);
        }
        findViewById(R.id.buttonSave).setOnClickListener(this);
        findViewById(R.id.buttonRead).setOnClickListener(this);
    }

    /**
     * Each call handles a single received chunk and keeps nothing between calls, so only a chunk
     * that holds the whole reply after its header is used.
     */
    @Override
    public void onBytesReceived(byte[] bytes) {
        if (bytes == null) {
            return;
        }
        String data = String2ByteArrayUtils.INSTANCE.bytes2Hex(bytes);

        // A null hex string or a packet without the header is ignored.
        if (!(data != null && StringsKt.contains(data, Constants.INSTANCE.getPACKAGE_HEADER(), false))) {
            //包头校验不通过则返回
            return;
        }

        // If the chunk holds the header more than once, the first occurrence is used.
        int indexOfHeaderPosition = StringsKt.indexOf(data, Constants.INSTANCE.getPACKAGE_HEADER(), 0, false);
        // data is hex text with two characters per byte, so half the header's hex index and length
        // are its index and length in bytes. For example, a 4-character header found at 2 (after
        // one byte) puts the command code at byte index 3.
        int indexOfCommandCode = indexOfHeaderPosition / 2 + Constants.INSTANCE.getPACKAGE_HEADER().length() / 2;
        // The command code, the length and the two state bytes must have arrived; a shorter chunk
        // is ignored.
        if (bytes.length < indexOfCommandCode + 4) {
            return;
        }

        //校验内容
        String checkCode = String2ByteArrayUtils.INSTANCE.byte2Hex(bytes[indexOfCommandCode]);
        // The byte right after the header is taken as the command code, and it must encode to the
        // text A9.
        if (!"A9".equals(checkCode)) {
            //如果校验码不是A9直接返回
            return;
        }

        // The length check above guarantees at least indexOfCommandCode + 4 bytes, so copying two
        // bytes from indexOfCommandCode + 2 stays within the array.
        byte[] stateByte = new byte[2];
        // The two state bytes start two bytes after the command code. With the code at index 2,
        // bytes 4 and 5 are read.
        System.arraycopy(bytes, indexOfCommandCode + 2, stateByte, 0, stateByte.length);
        //获取控制状态
        String state = String2ByteArrayUtils.INSTANCE.bytes2Hex(stateByte);

        if (state == null) {
            return;
        }

        // Any other state, for example 0200, changes nothing and shows no toast.
        switch (state) {
            case "0100":
                if (this.handSpinner != null) {
                    this.handSpinner.setSelection(1);
                }
                ToastShow.INSTANCE.showMsg(getString(R.string.read_successful));
                break;
            case "0001":
                if (this.handSpinner != null) {
                    this.handSpinner.setSelection(2);
                }
                ToastShow.INSTANCE.showMsg(getString(R.string.read_successful));
                break;
            case "0101":
                if (this.handSpinner != null) {
                    this.handSpinner.setSelection(4);
                }
                ToastShow.INSTANCE.showMsg(getString(R.string.read_successful));
                break;
            case "0000":
                if (this.handSpinner != null) {
                    this.handSpinner.setSelection(3);
                }
                ToastShow.INSTANCE.showMsg(getString(R.string.read_successful));
                break;
            // These two states answer a save request and leave the spinner as it is.
            case "4F4B":
                ToastShow.INSTANCE.showMsg(getString(R.string.save_successful));
                return;
            case "4E4F":
                ToastShow.INSTANCE.showMsg(getString(R.string.save_failed));
                break;
        }

    }
}
