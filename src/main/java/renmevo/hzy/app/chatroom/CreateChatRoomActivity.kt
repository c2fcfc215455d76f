/*
 * Loads the room named by the objectId extra and pre-fills the name field, then on save checks the
 * trimmed name and sends updateRoom with the room id and name, finishing on success. The load and
 * the save are separate requests: saving before the load returns sends whatever the field holds at
 * that moment. newInstance passes isAdmin and isEmcee, but this screen reads only objectId.
 */
package renmevo.hzy.app.chatroom

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText
import renmevo.hzy.app.R
import renmevo.hzy.app.base.AppBaseActivity

/** Edits a room (extras objectId, isAdmin, isEmcee): its name, saved with updateRoom. */
class CreateChatRoomActivity : AppBaseActivity() {

    companion object {
        /**
         * Only starts the activity; the extras set here are what initView reads.
         */
        fun newInstance(mContext: Context, objectId: Int, isAdmin: Int, isEmcee: Int) {
            val intent = Intent(mContext, CreateChatRoomActivity::class.java)
            intent.putExtra("objectId", objectId)
            intent.putExtra("isAdmin", isAdmin)
            intent.putExtra("isEmcee", isEmcee)
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.chatroom_activity_create_room

    override fun initView() {
        // A missing extra gives 0, which is then used both for the load and for the save.
        val objectId = intent.getIntExtra("objectId", 0)
        val nameEdit = findViewById<EditText>(R.id.chatroom_create_name_edit)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().roomInfo(objectId), mContext, this,
            object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    // Null data passes null to setText, which leaves the field empty.
                    nameEdit.setText(t.data?.chatRoomDetails?.name)
                }

                override fun error(errorInfo: String) {
                    mContext.showToastCenterText(errorInfo)
                }
            })
        findViewById<TextView>(R.id.chatroom_create_save_text).setOnClickListener {
            // Trimming means a name of only spaces counts as empty, shows the prompt and sends
            // nothing.
            val name = nameEdit.text.toString().trim()
            if (name.isEmpty()) {
                mContext.showToastCenterText("请输入房间名称")
                return@setOnClickListener
            }
            val body = BaseRequestBody.ChatRoomInfo()
            body.chatRoomId = objectId.toString()
            body.name = name
            BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().updateRoom(body), mContext, this,
                object : HttpObserver<String>(mContext) {
                    override fun next(t: BaseResponse<String>) {
                        mContext.showToastCenterText(t.msg)
                        // The screen closes only on success; on error the toast shows and the edit
                        // stays open.
                        finish()
                    }

                    override fun error(errorInfo: String) {
                        mContext.showToastCenterText(errorInfo)
                    }
                })
        }
    }
}
