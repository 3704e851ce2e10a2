/*
 * Model holding a red envelope total as text in the capitalised Total field.
 */
package cn.fennoto.lanci.module;

public class RedEnvelopesTotal {

    private String Total;

    public String getTotal() {
        return Total;
    }
}
