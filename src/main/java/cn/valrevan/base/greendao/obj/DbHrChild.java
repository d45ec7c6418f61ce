/*
 * Plain data row that DaoSession registers with DbHrChildDao, made of an id, a position id and a
 * position name, with no-arg, id-only and full constructors and a getter and setter for each
 * field.
 */
package cn.valrevan.base.greendao.obj;

public class DbHrChild {

    /**
     * Long rather than long, so the id can be null, as the no-arg constructor leaves it.
     */
    private Long id;
    private String position_id;
    private String postion_name;

    public DbHrChild() {
    }

    public DbHrChild(Long id) {
        this.id = id;
    }

    public DbHrChild(Long id, String position_id, String postion_name) {
        this.id = id;
        this.position_id = position_id;
        this.postion_name = postion_name;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPosition_id() {
        return this.position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getPostion_name() {
        return this.postion_name;
    }

    public void setPostion_name(String postion_name) {
        this.postion_name = postion_name;
    }


}
