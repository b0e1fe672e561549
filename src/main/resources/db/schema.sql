-- The module's database: every table, function and look-up row the code names. Loading it again is harmless.

CREATE TABLE IF NOT EXISTS carbrand (
    cbrandid varchar(20) NOT NULL,
    cbrandname varchar(100) NOT NULL,
    CONSTRAINT pk_carbrand PRIMARY KEY (cbrandid)
);

-- NULL removes every brand, an id only that brand.
CREATE OR REPLACE FUNCTION spcarbrand_reset(p_cbrandid varchar) RETURNS void AS $$
BEGIN
    DELETE FROM carbrand WHERE p_cbrandid IS NULL OR cbrandid = p_cbrandid;
END;
$$ LANGUAGE plpgsql;

-- Document numbers: prefix and last number of each numbering code.
CREATE TABLE IF NOT EXISTS transno (
    transcode varchar(20) NOT NULL,
    prefix varchar(10) NOT NULL DEFAULT '',
    lastno integer NOT NULL DEFAULT 0,
    CONSTRAINT pk_transno PRIMARY KEY (transcode)
);
INSERT INTO transno (transcode, prefix) VALUES ('CARMODEL', 'CM') ON CONFLICT DO NOTHING;

CREATE TABLE IF NOT EXISTS carmodel (
    cmodelid varchar(20) NOT NULL,
    cbrandid varchar(20) NOT NULL,
    cmodelno varchar(20),
    cmodelname varchar(100) NOT NULL,
    CONSTRAINT pk_carmodel PRIMARY KEY (cmodelid)
);

-- NULL removes every model, an id only that model.
CREATE OR REPLACE FUNCTION spcarmodel_reset(p_cmodelid varchar) RETURNS void AS $$
BEGIN
    DELETE FROM carmodel WHERE p_cmodelid IS NULL OR cmodelid = p_cmodelid;
END;
$$ LANGUAGE plpgsql;

-- Host item master, as far as this module's screens read it: type (SERV service, PREP prepaid, others
-- goods), the base unit and two more with how many base units each holds, the base unit's price, and
-- for a prepaid item the item it stands for.
CREATE TABLE IF NOT EXISTS item (
    itemid varchar(20) NOT NULL,
    itemdesc varchar(100),
    itemtype varchar(10),
    unit1 varchar(10),
    unit2 varchar(10),
    conv2 numeric(18,4),
    unit3 varchar(10),
    conv3 numeric(18,4),
    price numeric(18,2) NOT NULL DEFAULT 0,
    isstock boolean NOT NULL DEFAULT false,
    refitemid varchar(20),
    CONSTRAINT pk_item PRIMARY KEY (itemid)
);

-- Components of a work-order package item and each one's share (percent) of its price.
CREATE TABLE IF NOT EXISTS itemwod (
    woitemid varchar(20) NOT NULL,
    woditemid varchar(20) NOT NULL,
    woitemprc numeric(9,2),
    CONSTRAINT pk_itemwod PRIMARY KEY (woitemid, woditemid)
);

CREATE OR REPLACE FUNCTION spitemwo_remove(p_woitemid varchar) RETURNS void AS $$
BEGIN
    DELETE FROM itemwod WHERE woitemid = p_woitemid;
END;
$$ LANGUAGE plpgsql;

-- Voiding takes a package out of use; the sale reads itemwod without a void mark, so its rows go.
CREATE OR REPLACE FUNCTION spitemwo_void(p_woitemid varchar) RETURNS void AS $$
BEGIN
    DELETE FROM itemwod WHERE woitemid = p_woitemid;
END;
$$ LANGUAGE plpgsql;

-- Business partners (host): customers and vendors, their types, addresses, contacts and accounts.
CREATE TABLE IF NOT EXISTS bp (
    bpid varchar(20) NOT NULL,
    bpname varchar(100) NOT NULL,
    crcid varchar(10),
    prclvlid varchar(10),
    CONSTRAINT pk_bp PRIMARY KEY (bpid)
);
INSERT INTO transno (transcode, prefix) VALUES ('BP', 'C') ON CONFLICT DO NOTHING;

CREATE TABLE IF NOT EXISTS bptype (
    bptype varchar(10) NOT NULL,
    bptypename varchar(50),
    CONSTRAINT pk_bptype PRIMARY KEY (bptype)
);
INSERT INTO bptype VALUES ('CUST', 'Customer'), ('VEND', 'Vendor') ON CONFLICT DO NOTHING;

CREATE TABLE IF NOT EXISTS bpbptype (
    bpid varchar(20) NOT NULL,
    bptype varchar(10) NOT NULL,
    CONSTRAINT pk_bpbptype PRIMARY KEY (bpid, bptype)
);

CREATE TABLE IF NOT EXISTS city (
    cityid varchar(20) NOT NULL,
    cityname varchar(100) NOT NULL,
    CONSTRAINT pk_city PRIMARY KEY (cityid)
);

-- addrno and contid are the partner id, a dash and a running number.
CREATE TABLE IF NOT EXISTS addr (
    addrno varchar(30) NOT NULL,
    bpid varchar(20) NOT NULL,
    addrname varchar(100),
    addr varchar(255),
    cityid varchar(20),
    phone varchar(50),
    CONSTRAINT pk_addr PRIMARY KEY (addrno)
);

CREATE TABLE IF NOT EXISTS bpcontact (
    contid varchar(30) NOT NULL,
    bpid varchar(20) NOT NULL,
    contname varchar(100),
    phone varchar(50),
    address varchar(255),
    CONSTRAINT pk_bpcontact PRIMARY KEY (contid)
);

CREATE TABLE IF NOT EXISTS bpacc (
    bpid varchar(20) NOT NULL,
    crcid varchar(10) NOT NULL,
    isdefault boolean NOT NULL DEFAULT false,
    load varchar(10),
    CONSTRAINT pk_bpacc PRIMARY KEY (bpid, crcid)
);

-- Currencies (host); the default one is given to new partners.
CREATE TABLE IF NOT EXISTS crc (
    crcid varchar(10) NOT NULL,
    crcname varchar(50),
    crcsymbol varchar(10),
    isdefault boolean NOT NULL DEFAULT false,
    excrate numeric(18,6) NOT NULL DEFAULT 1,
    fisrate numeric(18,6) NOT NULL DEFAULT 1,
    CONSTRAINT pk_crc PRIMARY KEY (crcid)
);
INSERT INTO crc VALUES ('IDR', 'Rupiah', 'Rp', true) ON CONFLICT DO NOTHING;

-- The customers' vehicles; carno is the partner id, "C-" and a running number.
CREATE TABLE IF NOT EXISTS car (
    carid serial,
    carno varchar(40),
    bpid varchar(20) NOT NULL,
    carnopol varchar(20) NOT NULL,
    cbrandid varchar(20),
    cmodelid varchar(20),
    carkm numeric(15,2) NOT NULL DEFAULT 0,
    nomesin varchar(50),
    norangka varchar(50),
    cardesc varchar(255),
    carcol varchar(30),
    caryear integer,
    prclvlid varchar(10),
    CONSTRAINT pk_car PRIMARY KEY (carid)
);

CREATE OR REPLACE FUNCTION fbpname(p_bpid varchar) RETURNS varchar AS $$
    SELECT bpname FROM bp WHERE bpid = p_bpid;
$$ LANGUAGE sql STABLE;

-- The first address of a partner.
CREATE OR REPLACE FUNCTION fmainaddr(p_bpid varchar) RETURNS varchar AS $$
    SELECT addr FROM addr WHERE bpid = p_bpid ORDER BY addrno LIMIT 1;
$$ LANGUAGE sql STABLE;

-- The phone of a partner's first contact.
CREATE OR REPLACE FUNCTION fmaincontphone(p_bpid varchar) RETURNS varchar AS $$
    SELECT phone FROM bpcontact WHERE bpid = p_bpid ORDER BY contid LIMIT 1;
$$ LANGUAGE sql STABLE;

-- NULL removes every customer but CASH, the sale's default one, an id only that partner; with their
-- vehicles, contacts, addresses, accounts and types.
CREATE OR REPLACE FUNCTION spbp_resetbengkel(p_bpid varchar) RETURNS void AS $$
DECLARE
    v_ids varchar[] := CASE WHEN p_bpid IS NULL
        THEN ARRAY(SELECT bpid FROM bpbptype WHERE bptype = 'CUST' AND bpid <> 'CASH') ELSE ARRAY[p_bpid] END;
BEGIN
    DELETE FROM car WHERE bpid = ANY (v_ids);
    DELETE FROM bpcontact WHERE bpid = ANY (v_ids);
    DELETE FROM addr WHERE bpid = ANY (v_ids);
    DELETE FROM bpacc WHERE bpid = ANY (v_ids);
    DELETE FROM bpbptype WHERE bpid = ANY (v_ids);
    DELETE FROM bp WHERE bpid = ANY (v_ids);
END;
$$ LANGUAGE plpgsql;

-- Working-time designs (TimeTrans): the schedule and its slots.
CREATE TABLE IF NOT EXISTS mtime (
    timename varchar(16) NOT NULL,
    timestart time,
    timeend time,
    duration numeric(8,2),
    desctime varchar(100),
    CONSTRAINT pk_mtime PRIMARY KEY (timename)
);
CREATE TABLE IF NOT EXISTS dtime (
    timename varchar(16) NOT NULL,
    timeno integer NOT NULL,
    timedetail time,
    timedesc varchar(16),
    CONSTRAINT pk_dtime PRIMARY KEY (timename, timeno),
    CONSTRAINT fk_dtime_mtime FOREIGN KEY (timename) REFERENCES mtime (timename) ON UPDATE CASCADE
);
INSERT INTO transno (transcode, prefix) VALUES ('TIMEAPP', 'TM') ON CONFLICT DO NOTHING;

-- The whole day in 5-minute slots, for appointments outside a design.
CREATE TABLE IF NOT EXISTS time (
    timeno integer NOT NULL,
    timedetail time,
    timedesc varchar(16),
    CONSTRAINT pk_time PRIMARY KEY (timeno)
);
INSERT INTO time (timeno, timedetail, timedesc)
    SELECT n + 1, time '00:00' + n * interval '5 minutes', to_char(time '00:00' + n * interval '5 minutes', 'HH24:MI')
    FROM generate_series(0, 287) n ON CONFLICT DO NOTHING;

-- After a design is saved: its rows are already written by the save, nothing more is kept.
CREATE OR REPLACE FUNCTION sptimedesigner_new(p_timename varchar) RETURNS void AS $$
BEGIN
END;
$$ LANGUAGE plpgsql;

-- Voiding a design takes its slots away; the design stays, to be processed again.
CREATE OR REPLACE FUNCTION sptimedesigner_void(p_timename varchar) RETURNS void AS $$
BEGIN
    DELETE FROM dtime WHERE timename = p_timename;
END;
$$ LANGUAGE plpgsql;

-- Removes a design and its slots.
CREATE OR REPLACE FUNCTION sptimedesigner_remove(p_timename varchar) RETURNS void AS $$
BEGIN
    DELETE FROM dtime WHERE timename = p_timename;
    DELETE FROM mtime WHERE timename = p_timename;
END;
$$ LANGUAGE plpgsql;

-- Cash and bank accounts (host): the account an EDC machine's payments go to.
CREATE TABLE IF NOT EXISTS cash (
    cashid varchar(20) NOT NULL,
    cashname varchar(100) NOT NULL,
    CONSTRAINT pk_cash PRIMARY KEY (cashid)
);
INSERT INTO cash (cashid, cashname) VALUES ('KAS', 'Kas') ON CONFLICT DO NOTHING;

-- Ledger accounts (host): the surcharge account of an EDC machine.
CREATE TABLE IF NOT EXISTS acc (
    accid varchar(20) NOT NULL,
    accname varchar(100) NOT NULL,
    CONSTRAINT pk_acc PRIMARY KEY (accid)
);

-- EDC (card) machines (host): edctype DC (debit) or CC (credit).
CREATE TABLE IF NOT EXISTS edc (
    edcid varchar(20) NOT NULL,
    cashid varchar(20),
    edcname varchar(100),
    edcnote varchar(255),
    surcacc varchar(20),
    surcpayto varchar(10),
    edctype varchar(2),
    CONSTRAINT pk_edc PRIMARY KEY (edcid)
);

-- Credit card types.
CREATE TABLE IF NOT EXISTS cctype (
    cctype varchar(20) NOT NULL,
    cctypedesc varchar(100),
    CONSTRAINT pk_cctype PRIMARY KEY (cctype)
);

-- Sales reps (host); the workshop keeps its mechanics here.
CREATE TABLE IF NOT EXISTS srep (
    srepid varchar(20) NOT NULL,
    srepname varchar(100),
    email varchar(100),
    phone varchar(30),
    mobile varchar(30),
    addr varchar(255),
    cityid varchar(20),
    zipcode varchar(10),
    passwd varchar(32),
    active boolean DEFAULT true,
    CONSTRAINT pk_srep PRIMARY KEY (srepid)
);

-- The workshop's sales people, numbered by SREPB.
CREATE TABLE IF NOT EXISTS srepbengkel (
    srepid varchar(20) NOT NULL,
    stateid varchar(20),
    countryid varchar(20),
    cityid varchar(20),
    srepname varchar(100),
    sreptype varchar(10),
    addr varchar(255),
    zipcode varchar(10),
    phone varchar(30),
    mobile varchar(30),
    email varchar(100),
    status varchar(10),
    arlimitamt numeric(18,2),
    passwd varchar(32),
    active boolean DEFAULT true,
    CONSTRAINT pk_srepbengkel PRIMARY KEY (srepid)
);
INSERT INTO transno (transcode, prefix) VALUES ('SREPB', 'SL') ON CONFLICT DO NOTHING;

-- The company (host): its name heads the reports.
CREATE TABLE IF NOT EXISTS cmp (
    cmpid varchar(20) NOT NULL,
    cmpname varchar(100),
    CONSTRAINT pk_cmp PRIMARY KEY (cmpid)
);

-- Branches (host): the reports' branch filter.
CREATE TABLE IF NOT EXISTS branch (
    branchid varchar(20) NOT NULL,
    branchname varchar(100),
    CONSTRAINT pk_branch PRIMARY KEY (branchid)
);

-- Sales returns (host), as the salesman recap reads them.
CREATE TABLE IF NOT EXISTS sret (
    sretno varchar(30) NOT NULL,
    CONSTRAINT pk_sret PRIMARY KEY (sretno)
);

CREATE TABLE IF NOT EXISTS sretd (
    sretno varchar(30) NOT NULL,
    saleno varchar(30) NOT NULL,
    itemid varchar(20) NOT NULL,
    qty numeric(15,2),
    conv numeric(15,4),
    subtotal numeric(18,2),
    CONSTRAINT pk_sretd PRIMARY KEY (sretno, saleno, itemid)
);

-- How far an appointment is confirmed by the customer.
CREATE TABLE IF NOT EXISTS confirm (
    confirmid varchar(10) NOT NULL,
    confirmno integer,
    confirmdesc varchar(50),
    CONSTRAINT pk_confirm PRIMARY KEY (confirmid)
);
INSERT INTO confirm VALUES ('N', 1, 'Belum Konfirmasi'), ('Y', 2, 'Sudah Konfirmasi') ON CONFLICT DO NOTHING;

-- Appointments: a customer's vehicle with a mechanic (srep) on a date, numbered by APPOINT.
CREATE TABLE IF NOT EXISTS appoint (
    appid varchar(20) NOT NULL,
    custid varchar(20),
    carnopol varchar(20),
    srepid varchar(20),
    itemid varchar(20),
    appdate date,
    starttime time,
    endtime time,
    appnote varchar(255),
    timename varchar(16),
    confirmid varchar(10),
    iscancel boolean NOT NULL DEFAULT false,
    isfinish boolean NOT NULL DEFAULT false,
    branchid varchar(20),
    CONSTRAINT pk_appoint PRIMARY KEY (appid)
);
INSERT INTO transno (transcode, prefix) VALUES ('APPOINT', 'AP') ON CONFLICT DO NOTHING;

-- Runs before an appointment is saved: refuses a time that overlaps another appointment of the
-- same mechanic on that date that is not cancelled.
CREATE OR REPLACE FUNCTION spappointment_new(p_appid varchar, p_starttime varchar, p_endtime varchar,
        p_appdate date, p_srepid varchar, p_timename varchar) RETURNS void AS $$
DECLARE
    booked appoint%ROWTYPE;
BEGIN
    SELECT * INTO booked FROM appoint
        WHERE srepid = p_srepid AND appdate = p_appdate AND NOT iscancel AND appid IS DISTINCT FROM p_appid
        AND starttime < p_endtime::time AND endtime > p_starttime::time
        ORDER BY starttime LIMIT 1;
    IF FOUND THEN
        RAISE EXCEPTION 'Mekanik sudah ada appointment % jam % - % !', booked.appid,
            to_char(booked.starttime, 'HH24:MI'), to_char(booked.endtime, 'HH24:MI');
    END IF;
END;
$$ LANGUAGE plpgsql;

CREATE OR REPLACE FUNCTION spappointment_delete(p_appno varchar) RETURNS void AS $$
BEGIN
    DELETE FROM appoint WHERE appid = p_appno;
END;
$$ LANGUAGE plpgsql;

INSERT INTO transno (transcode, prefix) VALUES ('DP', 'DP') ON CONFLICT DO NOTHING;

-- Sales orders (host) with the module's car columns, and their lines; qtybill is what a sale took over.
CREATE TABLE IF NOT EXISTS so (
    sono varchar(30) NOT NULL,
    sodate date,
    custid varchar(20),
    crcid varchar(10),
    excrate numeric(18,6),
    fisrate numeric(18,6),
    branchid varchar(20),
    istaxed boolean NOT NULL DEFAULT false,
    sonote varchar(255),
    total numeric(18,2),
    isvoid boolean NOT NULL DEFAULT false,
    carid integer,
    carnopol varchar(20),
    CONSTRAINT pk_so PRIMARY KEY (sono)
);
INSERT INTO transno (transcode, prefix) VALUES ('SO', 'SO') ON CONFLICT DO NOTHING;

CREATE TABLE IF NOT EXISTS sod (
    sono varchar(30) NOT NULL,
    sodno smallint NOT NULL,
    itemid varchar(20),
    qty numeric(15,2),
    listprice numeric(18,2),
    subtotal numeric(18,2),
    qtybill numeric(15,2),
    CONSTRAINT pk_sod PRIMARY KEY (sono, sodno)
);

CREATE OR REPLACE FUNCTION spso_void(p_sono varchar) RETURNS void AS $$
BEGIN
    UPDATE so SET isvoid = true WHERE sono = p_sono;
END;
$$ LANGUAGE plpgsql;

-- Customer receipts (host): the master, what a receipt settles (rcvs) and the payments (rcvd).
CREATE TABLE IF NOT EXISTS rcv (
    rcvno varchar(30) NOT NULL,
    rcvdate date,
    bpid varchar(20),
    reftype varchar(10),
    refno varchar(30),
    branchid varchar(20),
    crcid varchar(10),
    excrate numeric(18,6),
    fisrate numeric(18,6),
    isautogen boolean NOT NULL DEFAULT false,
    isautogendp boolean NOT NULL DEFAULT false,
    totpaid numeric(18,2),
    totpaidbc numeric(18,2),
    totrcvd numeric(18,2),
    totrcvdbc numeric(18,2),
    overpay numeric(18,2),
    CONSTRAINT pk_rcv PRIMARY KEY (rcvno)
);
INSERT INTO transno (transcode, prefix) VALUES ('RCV', 'RC') ON CONFLICT DO NOTHING;

CREATE TABLE IF NOT EXISTS rcvs (
    rcvno varchar(30) NOT NULL,
    rcvsno smallint NOT NULL,
    refno varchar(30),
    crcid varchar(10),
    excrate numeric(18,6),
    fisrate numeric(18,6),
    spaidamt numeric(18,2),
    CONSTRAINT pk_rcvs PRIMARY KEY (rcvno, rcvsno)
);

CREATE TABLE IF NOT EXISTS rcvd (
    rcvno varchar(30) NOT NULL,
    rcvdno smallint NOT NULL,
    crcid varchar(10),
    excrate numeric(18,6),
    fisrate numeric(18,6),
    refno varchar(30),
    rcvdnote varchar(255),
    cashid varchar(20),
    cbgid varchar(30),
    rcvdmtd varchar(20),
    rcvdamt numeric(18,2),
    CONSTRAINT pk_rcvd PRIMARY KEY (rcvno, rcvdno)
);

-- A saved down-payment receipt opens the down payment it received, for the document it names.
CREATE OR REPLACE FUNCTION sprcv_new(p_rcvno varchar) RETURNS void AS $$
BEGIN
    INSERT INTO dp (paidno, dpdate, crcid, dpamt, usedamt, dpbal, paidtype, reftype, refno)
    SELECT r.rcvno, r.rcvdate, r.crcid, r.totpaid, 0, r.totpaid, 'RCV', r.reftype, r.refno
    FROM rcv r WHERE r.rcvno = p_rcvno AND r.isautogendp;
END;
$$ LANGUAGE plpgsql;

-- Workshop sales (host sale with the module's car, queue and status columns), numbered by SALE.
CREATE TABLE IF NOT EXISTS sale (
    saleno varchar(20) NOT NULL,
    saledate date NOT NULL,
    custid varchar(20) NOT NULL,
    srepid varchar(20),
    crcid varchar(10),
    branchid varchar(20),
    cashid varchar(20),
    isdraft boolean,
    isvoid boolean,
    taxinc boolean,
    istaxed boolean,
    subtotal numeric(18,2),
    discamt numeric(18,2),
    taxamt numeric(18,2),
    freight numeric(18,2),
    total numeric(18,2),
    salenote varchar(255),
    carid integer,
    carnopol varchar(20),
    isqueue boolean,
    statid varchar(10),
    CONSTRAINT pk_sale PRIMARY KEY (saleno)
);
INSERT INTO transno (transcode, prefix) VALUES ('SALE', 'PJ') ON CONFLICT DO NOTHING;
-- The customer of cash sales.
INSERT INTO bp (bpid, bpname) VALUES ('CASH', 'Cash') ON CONFLICT DO NOTHING;

-- The lines of a sale; srepid is the line's mechanic, sono and sodno the sales-order line it bills.
CREATE TABLE IF NOT EXISTS saled (
    saleno varchar(20) NOT NULL,
    saledno smallint NOT NULL,
    itemid varchar(20) NOT NULL,
    itemdesc varchar(100),
    qty numeric(18,4),
    unit varchar(10),
    conv numeric(18,4),
    listprice numeric(18,2),
    discamt numeric(18,2),
    totaldiscamt numeric(18,2),
    subtotal numeric(18,2),
    basesubtotal numeric(18,2),
    taxableamt numeric(18,2),
    taxamt numeric(18,2),
    totaltaxamt numeric(18,2),
    basetotaltaxamt numeric(18,2),
    basftotaltaxamt numeric(18,2),
    srepid varchar(20),
    sono varchar(30),
    sodno smallint,
    CONSTRAINT pk_saled PRIMARY KEY (saleno, saledno)
);

-- What was received for a sale: CASH, DC, CC, VOUC, DP, and CHG for the change given back.
CREATE TABLE IF NOT EXISTS salecrcv (
    saleno varchar(20) NOT NULL,
    rcvno smallint NOT NULL,
    rcvtype varchar(10) NOT NULL,
    cashid varchar(20),
    edcid varchar(20),
    rcvamt numeric(18,2),
    cardno varchar(30),
    trefno varchar(30),
    surcamt numeric(18,2),
    cctype varchar(20),
    salecrcvdesc varchar(100),
    salecrcvnote varchar(255),
    CONSTRAINT pk_salecrcv PRIMARY KEY (saleno, rcvno)
);

-- The work-order rows of a sale line: one per component of the line's item, with its mechanic and
-- its share of the price.
CREATE TABLE IF NOT EXISTS saledwo (
    saleno varchar(20) NOT NULL,
    saledno smallint NOT NULL,
    itemid varchar(20) NOT NULL,
    srepid varchar(20),
    itemreffid varchar(20),
    salewonote varchar(255),
    woitemprc numeric(9,2),
    qty numeric(18,4),
    woitemsubtotal numeric(18,2),
    woitemtotal numeric(18,2),
    CONSTRAINT pk_saledwo PRIMARY KEY (saleno, saledno, itemid)
);

-- Work orders (PKB): the vehicle, its km, the complaint, and how far the work and its payment are.
CREATE TABLE IF NOT EXISTS bill (
    billno varchar(20) NOT NULL,
    bpid varchar(20),
    bpname varchar(100),
    carid integer,
    carnopol varchar(20),
    custx varchar(100),
    carkm numeric(15,2) NOT NULL DEFAULT 0,
    carkmpast numeric(15,2) NOT NULL DEFAULT 0,
    problem varchar(255),
    bpphone varchar(30),
    billtype varchar(10),
    billdate date,
    billoutdate date,
    arrivetime time,
    leavetime time,
    billnote varchar(255),
    billtotal numeric(18,2),
    paystatus varchar(1) NOT NULL DEFAULT 'N',
    billstatus varchar(1) NOT NULL DEFAULT 'N',
    srepid varchar(20),
    srepname varchar(100),
    dpamt numeric(18,2),
    queno integer,
    waitid varchar(10),
    servstatusid varchar(10),
    branchid varchar(20),
    estimateday bigint,
    estimatedate date,
    apprefno varchar(20),
    CONSTRAINT pk_bill PRIMARY KEY (billno)
);

-- Which sale settles which work order.
CREATE TABLE IF NOT EXISTS billsale (
    billno varchar(20) NOT NULL,
    saleno varchar(20) NOT NULL,
    isdefault boolean,
    ispaid boolean,
    ischeckout boolean,
    CONSTRAINT pk_billsale PRIMARY KEY (billno, saleno)
);

-- Re-service suggestions, and the sale each was given on.
CREATE TABLE IF NOT EXISTS sugest (
    sugestno varchar(20) NOT NULL,
    sugestdate date,
    sugestkm numeric(15,2),
    sugestdesc varchar(255),
    carid integer,
    bpid varchar(20),
    CONSTRAINT pk_sugest PRIMARY KEY (sugestno)
);

CREATE TABLE IF NOT EXISTS sugestsale (
    saleno varchar(20) NOT NULL,
    sugestno varchar(20) NOT NULL,
    CONSTRAINT pk_sugestsale PRIMARY KEY (saleno, sugestno)
);

-- Down payments (host), made on a document (reftype SALE or SO, refno) and what is left of each.
CREATE TABLE IF NOT EXISTS dp (
    dpid serial,
    paidno varchar(20),
    dpdate date,
    crcid varchar(10),
    dpamt numeric(18,2),
    usedamt numeric(18,2),
    dpbal numeric(18,2),
    paidtype varchar(3),
    reftype varchar(10),
    refno varchar(20),
    CONSTRAINT pk_dp PRIMARY KEY (dpid)
);

-- Prepaid items a customer has bought (prepaid plug-in), at what price a unit.
CREATE TABLE IF NOT EXISTS prepaidstock (
    bpid varchar(20) NOT NULL,
    itemid varchar(20) NOT NULL,
    qty numeric(18,4),
    priceunit numeric(18,2),
    CONSTRAINT pk_prepaidstock PRIMARY KEY (bpid, itemid)
);

CREATE OR REPLACE FUNCTION fitemdesc(p_itemid varchar) RETURNS varchar AS $$
    SELECT itemdesc FROM item WHERE itemid = p_itemid;
$$ LANGUAGE sql STABLE;

CREATE OR REPLACE FUNCTION fsrepname(p_srepid varchar) RETURNS varchar AS $$
    SELECT srepname FROM srep WHERE srepid = p_srepid;
$$ LANGUAGE sql STABLE;

-- The item a prepaid item stands for; any other item is itself.
CREATE OR REPLACE FUNCTION fgetprep_itemid(p_itemid varchar) RETURNS varchar AS $$
    SELECT coalesce((SELECT refitemid FROM item WHERE itemid = p_itemid AND itemtype = 'PREP'), p_itemid);
$$ LANGUAGE sql STABLE;

-- The sales orders a sale bills: each line's qtybill is what the posted sales, not void, took over.
CREATE OR REPLACE FUNCTION spsod_qtybill(p_saleno varchar) RETURNS void AS $$
    UPDATE sod SET qtybill = (SELECT coalesce(sum(d.qty), 0) FROM saled d JOIN sale s ON s.saleno = d.saleno
            WHERE d.sono = sod.sono AND d.sodno = sod.sodno AND NOT s.isvoid AND NOT s.isdraft)
        WHERE sod.sono IN (SELECT sono FROM saled WHERE saleno = p_saleno);
$$ LANGUAGE sql;

-- Posting a workshop sale: its work order is done and carries the sale's total, paid when the
-- receipts (less the change) cover it; the vehicle's km goes up to the work order's; the lines of
-- the sales orders it bills count what the posted sales took over (sod.qtybill).
CREATE OR REPLACE FUNCTION spsale_newbengkel(p_saleno varchar) RETURNS void AS $$
DECLARE
    v_paid numeric;
BEGIN
    SELECT coalesce(sum(CASE WHEN rcvtype = 'CHG' THEN -rcvamt ELSE rcvamt END), 0) INTO v_paid
        FROM salecrcv WHERE saleno = p_saleno;
    UPDATE bill SET billtotal = s.total, billstatus = 'F',
            billoutdate = coalesce(bill.billoutdate, s.saledate),
            leavetime = coalesce(bill.leavetime, localtime(0)),
            paystatus = CASE WHEN v_paid >= s.total THEN 'Y' ELSE 'N' END
        FROM sale s JOIN billsale bs ON bs.saleno = s.saleno
        WHERE s.saleno = p_saleno AND bill.billno = bs.billno;
    UPDATE car SET carkm = b.carkm
        FROM billsale bs JOIN bill b ON b.billno = bs.billno
        WHERE bs.saleno = p_saleno AND car.carid = b.carid AND b.carkm > car.carkm;
    PERFORM spsod_qtybill(p_saleno);
END;
$$ LANGUAGE plpgsql;

-- Voiding a sale: it is marked void, its work order is open and unpaid again and its sales-order
-- lines no longer count it as billed; with p_dodeletebill the work order is also let go of the sale.
CREATE OR REPLACE FUNCTION spsale_voidbengkel(p_saleno varchar, p_dodeletebill boolean DEFAULT false)
RETURNS void AS $$
BEGIN
    IF NOT EXISTS (SELECT 1 FROM sale WHERE saleno = p_saleno) THEN
        RAISE EXCEPTION 'Penjualan % belum disimpan', p_saleno;
    END IF;
    IF EXISTS (SELECT 1 FROM sale WHERE saleno = p_saleno AND isvoid) THEN
        RAISE EXCEPTION 'Penjualan % sudah di-void', p_saleno;
    END IF;
    UPDATE sale SET isvoid = true WHERE saleno = p_saleno;
    UPDATE bill SET billtotal = 0, billstatus = 'N', paystatus = 'N', billoutdate = NULL, leavetime = NULL
        FROM billsale bs WHERE bs.saleno = p_saleno AND bill.billno = bs.billno;
    PERFORM spsod_qtybill(p_saleno);
    IF p_dodeletebill THEN
        DELETE FROM billsale WHERE saleno = p_saleno;
    END IF;
END;
$$ LANGUAGE plpgsql;

-- The card types of credit-card receipts, and the numbering of re-service suggestions.
INSERT INTO cctype (cctype, cctypedesc) VALUES ('VISA', 'Visa'), ('MASTER', 'Master Card') ON CONFLICT DO NOTHING;
INSERT INTO transno (transcode, prefix) VALUES ('SUGEST', 'SG') ON CONFLICT DO NOTHING;

-- Work orders are numbered by BILL.
INSERT INTO transno (transcode, prefix) VALUES ('BILL', 'PKB') ON CONFLICT DO NOTHING;

-- Whether the customer waits for the vehicle, and the kind of service a work order asks for.
CREATE TABLE IF NOT EXISTS waitstat (
    waitid varchar(10) NOT NULL,
    waitdesc varchar(50),
    CONSTRAINT pk_waitstat PRIMARY KEY (waitid)
);
INSERT INTO waitstat VALUES ('W', 'Menunggu'), ('T', 'Ditinggal') ON CONFLICT DO NOTHING;

CREATE TABLE IF NOT EXISTS servstatus (
    servstatusid varchar(10) NOT NULL,
    servstatusdesc varchar(50),
    CONSTRAINT pk_servstatus PRIMARY KEY (servstatusid)
);
INSERT INTO servstatus VALUES ('N', 'Normal'), ('U', 'Urgent') ON CONFLICT DO NOTHING;

-- How far a workshop sale (sale.statid) is in the queue.
CREATE TABLE IF NOT EXISTS questat (
    statid varchar(10) NOT NULL,
    statdesc varchar(50),
    CONSTRAINT pk_questat PRIMARY KEY (statid)
);
INSERT INTO questat VALUES ('Q1', 'Antri'), ('Q2', 'Dikerjakan'), ('Q3', 'Selesai') ON CONFLICT DO NOTHING;

-- The queue status of a work order, in words: N Antri, H Dikerjakan, F Selesai.
CREATE OR REPLACE FUNCTION fqueuestatus(p_billno varchar) RETURNS varchar AS $$
    SELECT CASE billstatus WHEN 'N' THEN 'Antri' WHEN 'H' THEN 'Dikerjakan' WHEN 'F' THEN 'Selesai' END
        FROM bill WHERE billno = p_billno;
$$ LANGUAGE sql STABLE;

-- Deleting a work order, with its links to sales.
CREATE OR REPLACE FUNCTION spbillbengkel_delete(p_billno varchar) RETURNS void AS $$
BEGIN
    DELETE FROM billsale WHERE billno = p_billno;
    DELETE FROM bill WHERE billno = p_billno;
END;
$$ LANGUAGE plpgsql;
