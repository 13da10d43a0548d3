/*
 * Because the rule is process-wide, changing it changes every later DcEx dump and stack text.
 */
package com.dc.angry.base.ex;

/**
 * How errors are turned into text. DcEx holds one rule for the whole process (DcEx.setRule), and
 * DcEx.dump and DcEx.getStack go through it.
 */
public interface IExRule {
    String getStack(Throwable e);

    /**
     * The error as a report string that can be handed to the game.
     */
    String dump(Throwable e);
}
