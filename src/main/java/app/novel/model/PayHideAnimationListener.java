/*
 * Value object for a reader task record made of a task id, status, type and required read time,
 * any of which may be null. Equality and hashing both use all four fields, so two instances with
 * matching fields are interchangeable as map keys or set members.
 */
package app.novel.model;

import java.util.Objects;

import app.encoding.util.Utils;
import app.json.Annotations;

public final class PayHideAnimationListener {
    @Annotations.Alias("taskId")
    public String taskId;
    @Annotations.Alias("status")
    public Integer status;
    @Annotations.Alias("type")
    public String type;
    @Annotations.Alias("needReadTime")
    public Long needReadTime;

    public PayHideAnimationListener(String $taskId, Integer $status, String $type, Long $needReadTime) {
        this.taskId = $taskId;

        this.status = $status;

        this.type = $type;

        this.needReadTime = $needReadTime;
    }

    /**
     * The text is labelled ReaderActTaskData, not with this class name, and lists the four fields
     * in declaration order.
     */
    @Override
    public String toString() {
        return Utils.appendAndBuild(Utils.newBuilder("ReaderActTaskData(taskId=").append(this.taskId).append(", status=").append(this.status).append(", type=").append(this.type).append(", needReadTime="), this.needReadTime, ")");
    }

    /**
     * Folds the four field hashes with a multiplier of 31, counting null as 0; with taskId "a"
     * (hash 97) and the rest null, 97 becomes 3007, 93217, then 2889727.
     */
    @Override
    public int hashCode() {
        String str = this.taskId;
        int result = (str != null ? str.hashCode() : 0) * 31;
        Integer num = this.status;
        result = (result + (num != null ? num.hashCode() : 0)) * 31;
        String str2 = this.type;
        result = (result + (str2 != null ? str2.hashCode() : 0)) * 31;
        Long l = this.needReadTime;
        return result + (l != null ? l.hashCode() : 0);
    }

    /**
     * Same-reference input returns true at once; otherwise only another instance whose four fields
     * all match via Objects.equals is equal, where null matches null, keeping this consistent with
     * hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PayHideAnimationListener) {
                PayHideAnimationListener dataInstance = (PayHideAnimationListener) obj;
                if (Objects.equals(this.taskId, dataInstance.taskId) && Objects.equals(this.status, dataInstance.status) && Objects.equals(this.type, dataInstance.type) && Objects.equals(this.needReadTime, dataInstance.needReadTime)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final String getTaskId() {
        return this.taskId;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final String getType() {
        return this.type;
    }

    public final Long getNeedReadTime() {
        return this.needReadTime;
    }
}
