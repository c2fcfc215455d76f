/*
 * A click handler that ignores every click.
 */
package renmevo.hzy.app.chatroom

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
