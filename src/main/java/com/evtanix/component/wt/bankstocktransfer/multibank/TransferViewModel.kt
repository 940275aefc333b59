/*
 * Backs a multi-bank fund transfer screen: requestInit asks the server for the transfer page, and
 * its control reply supplies the raw account strings, the password-box flag and an amount for
 * kzzj. parseParateBZ splits those strings by currency into three lists and records in mainList
 * where each account sat in the raw array. The UI reads the lists through getMyAccountArray and
 * changeAccount, and getMainRealIndex turns a currency and list position back into that raw index
 * for refreshKzzj. Parsing must run before these lookups give anything but empty arrays or 0, and
 * every text reply from the server becomes a DialogInfo.
 */
package com.evtanix.component.wt.bankstocktransfer.multibank

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtanix.component.base.connection.RequestParam
import com.evtanix.component.base.mvvm.BaseViewModel
import com.evtanix.component.wt.bankstocktransfer.processStruct
import com.evtanix.middleware.data.mobile.StuffCtrlStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import java.util.TreeMap
import unnamed.ConnectionHelper
import unnamed.DialogInfo
import unnamed.SJCrtlParser
import unnamed.StuffStructListener

class TransferViewModel : BaseViewModel() {

    var mCurrenctSelectPos = -1
    var mRollOutAccountSpinnerPos = -1
    var mRollInAccountSpinnerPos = -1

    private val _mAccountArray = MutableLiveData<Array<String>>()
    internal val mAccountArray: LiveData<Array<String>> = _mAccountArray

    private val _needRefreshKzzj = MutableLiveData<Boolean>()
    // 币种切换，密码框清除，是否重新请求控制金额
    internal val needRefreshKzzj: LiveData<Boolean> = _needRefreshKzzj

    private var _mDialogInfo = MutableLiveData<DialogInfo>()
    internal val mDialogInfo: LiveData<DialogInfo> = _mDialogInfo
    private var _isShowZzmm = MutableLiveData<Boolean>()
    private var _kzzj = MutableLiveData<String>()
    internal val kzzj: MutableLiveData<String> = _kzzj
    private var _mCurrentTextMapData = MutableLiveData<TreeMap<Int, String>>()
    internal val mCurrentTextMapData: LiveData<TreeMap<Int, String>> = _mCurrentTextMapData
    private var _mCurrentTextListData = MutableLiveData<List<String>>()
    internal val mCurrentTextListData: LiveData<List<String>> = _mCurrentTextListData
    internal val isShowZzmm: LiveData<Boolean> = _isShowZzmm

    //     * 人民币转出账户列表
    private var _zjzhRMBList = mutableListOf<String>()
    internal val zjzhRMBList: List<String> = _zjzhRMBList

    //     * 美元转出账户列表
    private var _zjzhDollarList = mutableListOf<String>()
    internal val zjzhDollarList: List<String> = _zjzhDollarList

    //     * 港币转出账户列表
    private var _zjzhKHList = mutableListOf<String>()
    internal val zjzhKHList: List<String> = _zjzhKHList

    //     * 转入时位置下标 标示 重定向  mMainList 对应到 mAccountArray 真实下标   ----   防止取值的时候数组越界
    private var _mainList = TreeMap<Int,Int>()
    /**
     * Keys are a currency block (0 for RMB, 10 for HKD, 20 for USD) plus the 1-based position in
     * that currency's list, and values are indexes into the array given to parseParateBZ. Blocks
     * stay apart only while each list holds at most ten accounts.
     */
    internal val mainList: TreeMap<Int, Int> = _mainList

  //     * 币种 标示 币种获取
    private var _currentTextMap= TreeMap<Int, String>()
    internal val currentTextMap: TreeMap<Int, String> = _currentTextMap
    //     * 币种 标示 币种获取
    private var _currentTextList: MutableList<String> = mutableListOf()
    internal val currentTextList: List<String> = _currentTextList

    /**
     * An empty currency list is posted as a single empty string, so the account picker shows a
     * blank entry. The refresh flag is forced to false because there is no account to ask about.
     */
    fun changeAccount(currentSelectPos: Int, needRefreshKzzj: Boolean) {
        var refreshKzzj = needRefreshKzzj
        var result = getMyAccountArray(currentSelectPos)
        //清空帐号
        if (result.isEmpty()) {
            result = arrayOf("")
            refreshKzzj = false
        }
        _mAccountArray.postValue(result)
        _needRefreshKzzj.postValue(refreshKzzj)
    }
    /**
     * The +1 matches the 1-based list size used as the key when storing. For example, the second
     * HKD account (zjlbIndex 1, currencyIndex 1) gives 1 + 10 + 1 = 12, the key stored when
     * _zjzhKHList reached size 2. An unknown key falls back to 0.
     */
    fun getMainRealIndex(zjlbIndex: Int,currencyIndex : Int ):Int{
        val key = zjlbIndex + currencyIndex* 10 + 1
        return mainList[key]?:0
    }
    /**
     * Positions 0, 1 and 2 are the same codes used as keys in currentTextMap, and any other
     * position gives an empty array.
     */
    fun getMyAccountArray(currentSelectPos: Int): Array<String> {
        return when (currentSelectPos) {
            0/*人民币*/ ->
                zjzhRMBList.toTypedArray()
          1/*港币*/ ->
                zjzhKHList.toTypedArray()
           2/*美元*/ ->
                zjzhDollarList.toTypedArray()
            else ->
                arrayOf()
        }
    }

    /**
     * 根据币种拆分账号
     *
     * @param tem
     */
    fun parseParateBZ(tem: Array<String>) {
        // An empty input returns before the clears, so the lists from the previous call stay as
        // they were.
        if (tem.isEmpty()) {
            return
        }
        _zjzhRMBList.clear()
        _zjzhDollarList.clear()
        _zjzhKHList.clear()
        _mainList.clear()
        _currentTextMap.clear()
        _currentTextList.clear()
        var currentValue: String
        // Tests run in order and the first match wins. A string matching none of them is dropped,
        // but i still advances, so mainList keeps indexes into the full input array.
        for (i in tem.indices) {
            currentValue = tem[i]
            var KEY_BZ_TEXT: String
            var ACCOUNT: String
            if (currentValue.startsWith("R") ||currentValue.startsWith("0") || currentValue.contains("人民币")) {
                KEY_BZ_TEXT = "人民币"
                // The last character is cut off before the account is stored. The condition above
                // guarantees at least one character, so the result can be empty but never fails.
                ACCOUNT = currentValue.substring(0,currentValue.length-1)
                _zjzhRMBList.add(ACCOUNT)
                // The size read after the add is the new account's 1-based position.
                _mainList[_zjzhRMBList.size ] = i

                // Each currency name is recorded once, on its first account.
                if (!_currentTextMap.containsKey(0)) {
                    _currentTextMap[0] = KEY_BZ_TEXT
                }
            } else if (currentValue.startsWith("1") || currentValue.contains("港币")) {
                 KEY_BZ_TEXT = "港币"
                ACCOUNT = currentValue.substring(0,currentValue.length-1)
                _zjzhKHList.add(ACCOUNT)
                _mainList[_zjzhKHList.size + 10] = i

                if (!_currentTextMap.containsKey(1)) {
                    _currentTextMap[1] = KEY_BZ_TEXT
                }
            } else if (currentValue.startsWith("2") || currentValue.contains("美元")) {
                KEY_BZ_TEXT = "美元"
                ACCOUNT = currentValue.substring(0,currentValue.length-1)
                _zjzhDollarList.add(ACCOUNT)
                _mainList[_zjzhDollarList.size + 20] = i

                if (!_currentTextMap.containsKey(2)) {
                    _currentTextMap[2] = KEY_BZ_TEXT
                }
            }
        }
        // Like the account lists, _currentTextList and _currentTextMap are cleared above, so the
        // currency names reflect only the current call.
        if (_currentTextMap.size> 0) {
            // TreeMap values come in key order, so the list holds RMB, HKD, USD in that order,
            // minus any absent ones. List positions can then differ from currency codes: with only
            // HKD and USD accounts, the list is ["港币","美元"] while the map keys are 1 and 2.
            _currentTextList.addAll(_currentTextMap.values)
            _mCurrentTextMapData.postValue(_currentTextMap)
            _mCurrentTextListData.postValue(_currentTextList)
        }
    }
    /**
     * Sends the raw array index of the chosen account under field 36717. An empty kzzj in the
     * reply is ignored, so the last posted amount stays.
     */
    fun refreshKzzj(currencyIndex:Int,bankIndex:Int) {
        RequestParam().apply {
            putInt(
                36717, getMainRealIndex(
                    bankIndex,
                    currencyIndex
                )
            )
        }.also { param ->
            val stuff = ConnectionHelper.getRequestBuilder()
                .build()
                .frameId(2904)
                .pageId(20023)
                .requestText(param.build())

            request(stuff) {
                processStruct(it,object : StuffStructListener {
                    override fun onCtrlStruct(struct: StuffCtrlStruct) {
                        SJCrtlParser.parse(struct).also {
                            if (it.kzzj().length > 0) {
                                _kzzj.postValue(it.kzzj())
                            }
                        }
                    }
                    override fun onTextStruct(struct: StuffTextStruct) {
                        super.onTextStruct(struct)
                        _mDialogInfo.postValue(DialogInfo(struct.id, struct.caption, struct.content))
                    }
                })
            }
        }
    }
    /**
     * Sends no request text and handles only text replies, which go to the dialog.
     */
    fun requestConfirm(){
        val stuff = ConnectionHelper.getRequestBuilder()
            .build()
            .frameId(2904)
            .pageId(20009)
        request(stuff) {
            processStruct(it,object : StuffStructListener {
                override fun onTextStruct(struct: StuffTextStruct) {
                    super.onTextStruct(struct)
                    _mDialogInfo.postValue(DialogInfo(struct.id, struct.caption, struct.content))
                }
            })
        }
    }
    /**
     * The indices are sent exactly as given; unlike refreshKzzj, no mapping through
     * getMainRealIndex is applied here. The password goes in 36719 and the amount in 2624.
     */
    fun requestTransfer(
        outIndex:Int,
        inIndex:Int,
        zjmm:String,
        wtje:String
    ){
        RequestParam().apply {
            putInt(36720, outIndex)
            putInt(36721, inIndex)
            putString(36719, zjmm)
            putString(2624, wtje)
        }.also { param ->
            val stuff = ConnectionHelper.getRequestBuilder()
                .build()
                .frameId(2904)
                .pageId(20008)
                .requestText(param.build())
            request(stuff) {
                processStruct(it,object : StuffStructListener {
                    override fun onTextStruct(struct: StuffTextStruct) {
                        super.onTextStruct(struct)
                        _mDialogInfo.postValue(
                            DialogInfo(
                                struct.id,
                                struct.caption,
                                struct.content
                            )
                        )
                    }
                })
            }
        }
    }
    /**
     * Starts the flow with an empty request text. The reply's control struct fills the account
     * lists and amount, and text replies become dialogs.
     */
    fun requestInit(){
        val stuff = ConnectionHelper.getRequestBuilder()
            .build()
            .frameId(2904)
            .pageId(20007)
            .requestText("")
        request(stuff) {
            processStruct(it,object : StuffStructListener {

                override fun onCtrlStruct(struct: StuffCtrlStruct) {
                    var ctrlParser = SJCrtlParser.parse(struct)

                    // A zero flag leaves isShowZzmm unposted, so observers keep whatever value
                    // they already had.
                    if (ctrlParser.zzmmFlag() != 0) {
                        // 是否显示资金密码界面
                        _isShowZzmm.postValue(ctrlParser.showZzmm())
                    }
                    // 转出账户数据
                    val tem: Array<String> = ctrlParser.accountArray()
                    val count = tem.size
                    // parseParateBZ also returns early on an empty array; checking here as well
                    // skips the call.
                    if (count != 0) {
                        parseParateBZ(tem)
                    }
                    if (ctrlParser.kzzj().length > 0) {
                        _kzzj.postValue(ctrlParser.kzzj())
                    }

                }

                override fun onTextStruct(struct: StuffTextStruct) {
                    super.onTextStruct(struct)
                    _mDialogInfo.postValue(DialogInfo(struct.id, struct.caption, struct.content))
                }
            })
        }
    }

}
