/*
 * Reads and writes a handle-type setting through the socket bridge of BaseSocketSerialActivity,
 * using endpoint names that the constructor sets. Save encodes the spinner position into two state
 * bytes, and Read sends a read request that is built inline. onBytesReceived logs each chunk,
 * locates the header, checks the command code and turns the two state bytes into a spinner
 * position or a save-result toast. Reads happen only when the button is pressed, and nothing
 * schedules them later.
 */
package org.britevel.android.activities.hand;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.skydroid.fly.rover.R;
import com.skydroid.tower.basekit.constant.Constants;
import com.skydroid.tower.basekit.utils.LogUtils;
import com.skydroid.tower.basekit.utils.common.String2ByteArrayUtils;
import com.skydroid.tower.basekit.utils.common.ToastShow;

import java.nio.charset.StandardCharsets;

import kotlin.text.StringsKt;

import org.britevel.android.activities.base.BaseSocketSerialActivity;
import org.britevel.android.utils.common.AppBusinessUtils;

import packet.PacketHelper;

/**
 * 通过串口读取和保存手柄类型配置
 */
public final class H16HandOptionsActivity extends BaseSocketSerialActivity implements View.OnClickListener {


    /**
     * The endpoint names are assigned in the constructor, so they are in place before any
     * lifecycle callback of the base activity.
     */
    public H16HandOptionsActivity() {
        super();
        this.bridgeEndpoint = "uart3endpoint";
        this.appEndpoint = "uart3app";
    }

    /**
     * Set to this activity in onCreate and used there for resources and for the spinner adapter.
     */
    public Context context;
    public Spinner handSpinner;

    @Override
    public void onClick(View v) {
        // A null view gives a null id, so neither button branch runs.
        Integer id = v != null ? v.getId() : null;

        if (id != null && id == R.id.buttonSave) {
            //保存配置项目
            StringBuilder sb = new StringBuilder(Constants.INSTANCE.getPACKAGE_HEADER_A9());
            //写长度
            sb.append(String2ByteArrayUtils.INSTANCE.byte2Hex((byte) 2));

            // Position 0 returns without a prompt or a packet. A missing spinner gives null, which
            // passes this check and falls through to the last branch, so 00 00 is sent.
            Integer position = handSpinner != null ? handSpinner.getSelectedItemPosition() : null;
            if (position != null && position == 0) {
                //如果是什么都不选，不处理
                return;
            }

            // Positions map to state bytes as 1 to 01 00, 2 to 00 01, 3 to 00 00 and 4 to 01 01,
            // the reverse of the table in onBytesReceived.
            byte b1, b2;
            //写命令内容
            if (position != null && position == 1) {
                b1 = 1;
                b2 = 0;
            } else if (position != null && position == 2) {
                b1 = 0;
                b2 = 1;
            } else if (position != null && position == 3) {
                b1 = 0;
                b2 = 0;
            } else if (position != null && position == 4) {
                b1 = 1;
                b2 = 1;
            } else {
                b1 = 0;
                b2 = 0;
            }

            sb.append(String2ByteArrayUtils.INSTANCE.byte2Hex(b1));
            sb.append(String2ByteArrayUtils.INSTANCE.byte2Hex(b2));

            //发送
            PacketHelper.finishPacket(sb, "sb.toString()", AppBusinessUtils.Companion, String2ByteArrayUtils.INSTANCE);
            // sendData comes from the base activity and takes the whole packet as one hex string.
            sendData.invoke(sb.toString());
            return;
        }
        // The read packet has the same layout as the save packet: header, length byte 2, the hex
        // of the letter R and a byte 01.
        if (id != null && id == R.id.buttonRead) {
            //读取配置项目
            StringBuilder sb = new StringBuilder(Constants.INSTANCE.getPACKAGE_HEADER_A9());
            //写长度
            sb.append(String2ByteArrayUtils.INSTANCE.byte2Hex((byte) 2));
            //写命令头
            String command = "R";
            byte[] bytes = command.getBytes(StandardCharsets.UTF_8);
            sb.append(String2ByteArrayUtils.INSTANCE.bytes2Hex(bytes));
            //读取状态
            sb.append(String2ByteArrayUtils.INSTANCE.byte2Hex((byte) 1));
            // The builder is passed to PacketHelper.finishPacket before its text is read, so the
            // sent string reflects any change that call makes to it.
            PacketHelper.finishPacket(sb, "sb.toString()", AppBusinessUtils.Companion, String2ByteArrayUtils.INSTANCE);
            sendData.invoke(sb.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h16_hand_options);
        this.context = this;
        Resources res = context.getResources();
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

    @Override
    public void onBytesReceived(byte[] bytes) {
        if (bytes == null) {
            return;
        }
        String data = String2ByteArrayUtils.INSTANCE.bytes2Hex(bytes);
        // Each chunk is logged as hex before any check runs, so chunks that are later dropped are
        // logged too.
        LogUtils.INSTANCE.test("读到的数据" + data);

        // A null or empty hex string stops here, so the header search below always has text to
        // search.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        if (!StringsKt.contains(data, Constants.INSTANCE.getPACKAGE_HEADER(), false)) {
            //包头校验不通过则返回
            return;
        }

        // If the chunk holds the header more than once, the first occurrence is used. Each call
        // handles a single chunk and keeps nothing between calls.
        int indexOfHeaderPosition = StringsKt.indexOf(data, Constants.INSTANCE.getPACKAGE_HEADER(), 0, false);
        // data is hex text with two characters per byte, so half the header's hex index and length
        // are its byte index and count. A 4-character header found at 2 gives command-code index 3.
        int indexOfCommandCode = indexOfHeaderPosition / 2 + Constants.INSTANCE.getPACKAGE_HEADER().length() / 2;
        // A chunk without the command code, the length and the two state bytes is ignored.
        if (bytes.length < indexOfCommandCode + 4) {
            return;
        }
        //转化为字符进行判定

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
        // With the code at index 2, bytes 4 and 5 are read.
        System.arraycopy(bytes, indexOfCommandCode + 2, stateByte, 0, stateByte.length);
        //获取控制状态
        String state = String2ByteArrayUtils.INSTANCE.bytes2Hex(stateByte);
        if (state == null) {
            return;
        }

        // Read replies select the matching spinner position, so 0101 selects position 4. Any state
        // not listed changes nothing and shows no toast.
        switch (state) {
            case "0100":
                if (handSpinner != null) {
                    handSpinner.setSelection(1);
                }
                ToastShow.INSTANCE.showMsg(getString(R.string.read_successful));
                break;
            case "0001":
                if (handSpinner != null) {
                    handSpinner.setSelection(2);
                }
                ToastShow.INSTANCE.showMsg(getString(R.string.read_successful));
                break;
            case "0101":
                if (handSpinner != null) {
                    handSpinner.setSelection(4);
                }
                ToastShow.INSTANCE.showMsg(getString(R.string.read_successful));
                break;
            case "0000":
                if (handSpinner != null) {
                    handSpinner.setSelection(3);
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
