package cn.fennoto.lanci.module;

/**
 * One row of the district table: provinces have parentid 0, cities a province id, districts a
 * city id.
 */
public class District {

    private String id;
    private String name;
    private String parentid;
    private String suffix;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentid() {
        return parentid;
    }

    public String getSuffix() {
        return suffix;
    }
}
